/*
 * Holds the QuariDexApi it is constructed with as a public property and defines nothing else.
 */
package app.cytato

class QuariDexRepository(
    val api: QuariDexApi
) {

}
