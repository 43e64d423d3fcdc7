/*
 * Wraps FragmentManager operations. Each public mutator begins a FragmentTransaction and passes
 * it, with an ActionType, to performAction, which queues the steps for that type and always
 * commits with commitAllowingStateLoss. Fragments are added under a tag equal to their class's
 * full name, and findFragmentByClass and the Add duplicate check look up that tag. The hide and
 * override flags decide what happens when a fragment of the same class is already present:
 * override removes or replaces the old one, and otherwise the old one is kept, and hidden if hide
 * is set. removeFragmentById alone can hand its work to YYTaskExecutor.alwj for one later retry.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.dlc;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.dreamer.plugin.channelapi.R;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public class FragmentUtils {

    private final static String TAG = "FragmentUtils";

    /**
     * Adds without hiding and without overriding. If a fragment of the same class is already added
     * under its class-name tag, that one is kept and f is not added.
     */
    public static void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment f, @IdRes int containerId) {
        addFragmentWithOptions(fragmentManager, f, containerId, false, false);
    }

    /**
     * With hide set, the flag hides whichever fragment ends up kept: f, or the existing same-tag
     * fragment.
     */
    public static void addFragmentWithOptions(@NonNull FragmentManager fragmentManager, @NonNull Fragment f, @IdRes int containerId, boolean hide, boolean override) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        performAction(ActionType.Add, fragmentManager, transaction, f, containerId, hide, override);
    }

    public static void removeFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment f) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        performAction(ActionType.Remove, fragmentManager, transaction, f, 0, false, false);
    }
    /**
     * The transaction is begun before the lookup. When nothing is in the container, that same
     * transaction object is captured by the retry and committed there.
     */
    public static void removeFragmentById(@NonNull FragmentManager  fragmentManager, @IdRes int containerId) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment f = findFragmentById(fragmentManager, containerId);
        if (f != null) {
            performAction(ActionType.Remove, fragmentManager, transaction, f, 0, false, false);
        } else {
            // fragment 可能尚未挂载，稍后重试一次
            YYTaskExecutor.alwj(new Runnable() {
                @Override
                public void run() {
                    MLog.aljx(TAG, "f == null try remove containerId:" + containerId);
                    Fragment f = findFragmentById(fragmentManager, containerId);
                    if (f != null) {
                        MLog.aljx(TAG, "f != null action remove containerId:" + containerId);
                        performAction(ActionType.Remove, fragmentManager, transaction, f, 0, false, false);
                    }
                }
            }, 100);
        }
    }

    public static void showFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment f) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        performAction(ActionType.Show, fragmentManager, transaction, f, 0, false, false);
    }

    public static void hideFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment f) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        performAction(ActionType.Hide, fragmentManager, transaction, f, 0, false, false);
    }

    /**
     * With override=false, a fragment of the same class already in the container stays in place.
     * With override=true, f replaces it anyway.
     */
    public static void replaceFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment f, @IdRes int containerId,
                                       boolean override) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        performAction(ActionType.Replace, fragmentManager, transaction, f, containerId, false, override);
    }

    public static void removeAddFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment f,
                                         @IdRes int containerId, boolean hide, boolean override) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        performAction(ActionType.RemoveAdd, fragmentManager, transaction, f, containerId, hide, override);
    }

    /**
     * Finds only fragments that were added through Add, Replace or RemoveAdd here, since those
     * paths tag fragments with the class's full name.
     */
    public static Fragment findFragmentByClass(@NonNull FragmentManager fragmentManager, @NonNull Class<?> clazz) {
        return fragmentManager.findFragmentByTag(clazz.getName());
    }

    public static Fragment findFragmentById(@NonNull FragmentManager fragmentManager,  @NonNull int id) {
        return fragmentManager.findFragmentById(id);
    }

    enum ActionType {
        Add,
        Remove,
        Show,
        Hide,
        Replace,
        RemoveAdd
    }

    private static void performAction(ActionType type, FragmentManager fragmentManager, FragmentTransaction transaction,
                                      Fragment f, @IdRes int containerId, boolean hide, boolean override) {
       // Every action is logged with its flags before anything is queued.
       MLog.aljw(TAG, "action type:%s fragment:%s containerId:%d isHidden:%b override:%b",
                type.name(), f.getClass().getSimpleName(), containerId, hide, override);
        switch (type) {
            case Add:
                // If f is already added, both the duplicate check and the add are skipped, but the
                // hide step below still runs.
                if (!f.isAdded()) {
                    String name = f.getClass().getName();
                    MLog.aljt(TAG, "Add: f.isAdded():false name:%s", f);
                    // For example, with hide=false and override=false, if a fragment tagged Foo's
                    // class name is already added, a new Foo instance f is not added. The existing
                    // one stays visible, and the commit runs with nothing queued.
                    Fragment f_ = fragmentManager.findFragmentByTag(name);
                    if (f_ != null && f_.isAdded()) {
                        MLog.aljt(TAG, "Add: fragmentByTag.isAdded():true name:%s", f);
                        if (!override) {
                            if (hide) {
                                transaction.hide(f_);
                            }
                            // This break also skips hiding f, because f is never added on this
                            // path.
                            break;
                        } else {
                            // The removal and the add are queued in the same transaction, so both
                            // take effect on one commit.
                            transaction.remove(f_);
                        }
                    }
                    transaction.add(containerId, f, name);
                }
                // Hides f whether it was just added or already present.
                if (hide) {
                    transaction.hide(f);
                }
                break;
            case Remove:
                transaction.remove(f);
                break;
            case Show:
                transaction.show(f);
                break;
            case Hide:
                transaction.hide(f);
                break;
            case Replace:
                String name = f.getClass().getName();
                // Only the fragment in containerId is checked, by exact class. A same-class
                // fragment in another container does not block the replace.
                Fragment preF = findFragmentById(fragmentManager, containerId);
                if (preF != null && preF.isAdded() && f.getClass().equals(preF.getClass())) {
                    if (override) {
                        MLog.aljx(TAG, "replace exec");
                        // setCustomAnimations is called before replace because it applies only to
                        // operations queued after it. Both replacing branches use the same fade
                        // animations.
                        transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit).replace(containerId, f, name);
                        break;
                    }
                    // Nothing is queued here, yet the commit at the end still runs.
                    MLog.aljx(TAG, "replace do nothing");
                    break;
                }
                MLog.aljx(TAG, "replace exec");
                transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit).replace(containerId, f, name);
                break;
            case RemoveAdd:
                // Unlike Add, RemoveAdd checks what sits in the container rather than looking up
                // the class-name tag.
                Fragment fp = findFragmentById(fragmentManager, containerId);
                if (fp != null && fp.isAdded()) {
                    // For example, if the container holds A and f is a B, then A is removed and B
                    // is added. If the container holds A and f is a new A with override=false, A
                    // is kept (hidden if hide is set) and f is not added.
                    if (!f.getClass().equals(fp.getClass()) || override) {
                        transaction.remove(fp);
                    } else {
                        if (hide) {
                            transaction.hide(fp);
                        }
                        break;
                    }
                }
                // An f that is already added is not added again. Calling this with the very
                // fragment that sits in the container and override=true therefore removes it
                // without re-adding it.
                if (!f.isAdded()) {
                    transaction.add(containerId, f, f.getClass().getName());
                }
                if (hide) {
                    transaction.hide(f);
                }
                break;
        }
        // commitAllowingStateLoss does not throw after the activity has saved its state, so those
        // changes can be lost on restore. The commit also runs asynchronously, so a lookup made
        // right after this call may not see the changes yet.
        transaction.commitAllowingStateLoss();
    }
}
