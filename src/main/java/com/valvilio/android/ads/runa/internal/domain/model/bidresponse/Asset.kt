package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable

/**
 * Title, Img, Link and Data must also be Serializable, or Java serialization of an Asset fails.
 */
internal data class Asset(

    /** Unique asset ID. */
    val id: String?,

    /** Set to 1 if asset is required. */
    val required: Int?,

    /** Title object for title assets. */
    val title: Title?,

    /** Image object for image assets. */
    val img: Img?,

    /** Link object for enclosing the asset. */
    val link: Link?,

    /** Data Object for ratings, prices etc. */
    val data: Data?

) : Serializable
