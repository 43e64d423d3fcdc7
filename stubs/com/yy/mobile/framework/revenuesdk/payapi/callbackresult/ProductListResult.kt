package com.yy.mobile.framework.revenuesdk.payapi.callbackresult

import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

/** Stand-in for the revenue SDK's answer to a product list query. */
class ProductListResult {
    @JvmField var productInfoList: List<ProductInfo> = emptyList()
}
