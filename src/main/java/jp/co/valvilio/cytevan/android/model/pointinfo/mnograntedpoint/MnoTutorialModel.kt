package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint

import k8.b_2

// MnoTutorialModel is a data class that represents tutorial model
data class MnoTutorialModel(
    @b_2("text")
    val text: String?,

    @b_2("link_url")
    val linkUrl: String?

)
