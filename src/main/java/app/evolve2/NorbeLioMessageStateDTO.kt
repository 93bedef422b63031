/*
 * Mutable message paging state: the text blocks, a list of their keys, and a nullable current
 * index starting at 0.
 */
package app.evolve2

import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

data class NorbeLioMessageStateDTO (
    var blockOfMessage: Map<Int, List<NorbeLioTextModel>> = emptyMap(),
    var keyOfBlocks: List<Int> = emptyList(),
    var currentIndexOfBlock: Int? = 0
)
