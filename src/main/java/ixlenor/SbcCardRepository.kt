/*
 * Holds an SbcCardApi as a public property and adds no behaviour of its own.
 */
package ixlenor

class SbcCardRepository(val api: SbcCardApi) {
}
