package viewmodel

import jp.co.valvilio.cytevan.android.model.spudisplay.SpuServiceInfoModel

/** Orders the SPU card's services by their order field. */
class ServiceComparator : Comparator<SpuServiceInfoModel> {
    override fun compare(a: SpuServiceInfoModel, b: SpuServiceInfoModel): Int =
        (a.order ?: Int.MAX_VALUE).compareTo(b.order ?: Int.MAX_VALUE)
}
