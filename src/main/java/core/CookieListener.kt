package core

/** A party to the Rp cookie fetch; Receiver holds what the fetch continues with. */
interface CookieListener {
    interface Receiver
}
