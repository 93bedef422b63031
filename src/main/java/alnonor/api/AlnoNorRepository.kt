/*
 * Only holds the AlnoNorApi passed in and adds no behavior of its own.
 */
package alnonor.api

class AlnoNorRepository(val api: AlnoNorApi)
