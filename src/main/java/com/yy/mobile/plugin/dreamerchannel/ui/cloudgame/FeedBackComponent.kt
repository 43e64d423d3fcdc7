/*
 * A centred popup that collects written feedback, an optional contact and an image, and sends them
 * through the suggest core. onActivityCreated wires up the views: the help link, the submit button
 * and a live character counter. submitFeedback checks that the text is 5 to 140 characters and
 * shows a progress dialog before it sends. When the send completes, the ISuggestClient event
 * arrives in onSendFeedback, which closes the progress dialog and dismisses the popup one second
 * later.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.yy.common.notification.ThreadMode
import com.yy.common.notification.annotation.CoreEvent
import com.yy.core.consts.AppConsts
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.core.utils.PluginHiidoConst
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.peiwan.baseui.BasePopupComponent
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.yy.peiwan.suggest.ISuggestClient
import com.yy.peiwan.suggest.ISuggestCore
import com.yy.peiwan.widget.ImagePhotoPreview
import com.garvato.core.CoreManager

class FeedBackComponent : BasePopupComponent() {
    /**
     * Assigned in initViews only when the view exists. submitFeedback reads it for the attached
     * image path, so a submit before initViews has run would throw an uninitialized-property
     * error.
     */
    lateinit var imagePreview : ImagePhotoPreview

    companion object{
        const val TAG = "FeedBackComponent"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.common_dialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature has to be requested before the dialog's content is set, so this must
        // happen here and not after the view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(false)
        dialog.window?.apply {
            // Without the dim and with a transparent window background, the screen behind stays
            // fully visible and only the inflated layout's own shapes are drawn.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.DialogAnimation)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            attributes.gravity = Gravity.CENTER

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, so its root layout params are ignored; the window
        // size comes from setLayout in onCreateDialog.
        return inflater.inflate(R.layout.fragment_feed_back_component, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews(){
        val root = view
        if (root != null) {
            imagePreview = requireView().findViewById(R.id.iv_preview)
            imagePreview.setActivity(activity)

        }
        val contactTv = view?.findViewById<TextView>(R.id.contact_tv)
        contactTv?.setOnClickListener {
            openHelpPage()
        }

        val submitTv = view?.findViewById<TextView>(R.id.submit_tv)
        submitTv?.setOnClickListener {
            submitFeedback()
        }



        val suggestView = view?.findViewById<EditText>(R.id.suggest_et)
        suggestView?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The counter uses the trimmed length, so leading and trailing spaces are not counted.
            // For example, "  abc " shows 3/140.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                val trimmedText = str.trim()
                Logger.info(TAG, "Rtrim=$trimmedText")
                trimmedText?.let{
                    updateWordCount(it)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })






    }
    /**
     * Builds HTML that colours the count blue and shows the fixed limit after it. For "hello" the
     * counter reads "5/140", with "5" in blue.
     */
    private fun updateWordCount(str: String){
        val sb = StringBuffer()
        sb.append("<font color='#4F80FF'>${str.length}</font>")
        sb.append("/140")
        val showNumTv = view?.findViewById<TextView>(R.id.show_num_tv)
        showNumTv?.text = Html.fromHtml(sb.toString())


    }

    private fun isCloudGameAvailable(): Boolean {
        return CoreManager.getCore(ICloudGameCore::class.java).isAvailable()
    }

    // Replaces line breaks and '#' with spaces
    private fun stripLineBreaks(content: String?): String? {
        // Null or empty input is returned as it is. Otherwise each '\r', '\n' and '#' becomes
        // exactly one space, so the length never changes: "a\r\nb#" becomes "a  b ".
        return if (TextUtils.isEmpty(content) || content == null) content else content.replace('\r', ' ')
            .replace('\n', ' ').replace('#', ' ')
    }

    /**
     * Both fields are trimmed and then stripped. Stripping keeps the length, so the limits checked
     * here match the on-screen counter. For example, a trimmed length of 4 shows the
     * minimum-length toast, 141 shows the maximum-length toast, and both return without sending.
     */
    private fun submitFeedback() {
        val contactEt = requireView().findViewById<EditText>(R.id.et_contact)
        val contactContent = contactEt.text.toString().trim()
        val feedbackEt = requireView().findViewById<EditText>(R.id.suggest_et)
        val feedbackContent = feedbackEt.text.toString().trim()
        val feedback = stripLineBreaks(feedbackContent)
        val contact = stripLineBreaks(contactContent)
        if (feedback == null || feedback.length < 5) {
           CommonToast.show("您的输入小于最小限制:5个字")
            return
        }
        if (feedback.length > 140) {
            CommonToast.show("不能大于140个字")
            return
        }
        // The progress dialog is not cancelable, and only onSendFeedback hides it.
        dialogManager.showProgressDialog(activity, "正在上传，请稍候", false)
        // For contact "abc" and feedback "hello world", the message is "[contact:abc] hello
        // world". An empty contact gives "[contact:] hello world".
        val msg = buildContactMessage(feedback, contact)
        val suggestCore = CoreManager.getCore(ISuggestCore::class.java)
        suggestCore.sendFeedback(activity, msg,imagePreview.getImagePath(),"dreamer-android")
    }
    /**
     * Delivered on the UI thread once the suggest core finishes sending. It does nothing if the
     * host activity is no longer valid.
     */
    @CoreEvent(coreClientClass = ISuggestClient::class, threadMode = ThreadMode.UI)
    fun onSendFeedback() {
        if (!checkActivityValid()) {
            return
        }
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog()
            dialogManager.dismissDialog()
        }
        // Dismissal waits 1000 ms after the progress dialog closes. It allows state loss because
        // the host may already have saved its state by then.
        getHandler().postDelayed(({ dismissAllowingStateLoss() }),1000)
    }

    private fun buildContactMessage(message: String, contact: String?): String {
        return java.lang.String.format("[contact:%s] %s", contact, message)
    }

    private fun openHelpPage(){
        // When the user is logged in, the uid and the login web token are appended to the help URL
        // as "uid" and "ticket".
        var uri = AppConsts.HELP_URL
        if (LoginUtil.isLogined()) {
            val uid = java.lang.Long.toString(LoginUtil.getUid())
            val token =
                LoginProtocol.Factory.get().webToken
            uri = uri+ "&uid=" + uid + "&ticket=" + token
        }
        val currentTime = System.currentTimeMillis()
         // The current time in milliseconds is always appended, so each opening builds a different
         // URL.
         uri = "$uri&systime=$currentTime"
        var navigationUtil =
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
        // If no NavigationUtilApi is registered, no page opens, but the statistics event below is
        // still reported.
        if (navigationUtil != null) {
            navigationUtil.openWebPage(activity, uri)
        }
        PluginHiidoConst.HiidoStats.reportEvent("0006")




    }










    override fun onDestroyView() {
        super.onDestroyView()
    }
}
