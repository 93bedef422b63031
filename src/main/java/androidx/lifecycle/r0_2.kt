@file:JvmName("r0_2")

package androidx.lifecycle

import viewmodel.CreationExtras

/**
 * Returns the default [CreationExtras] of the given owner, or empty extras when the owner
 * does not provide any.
 *
 * @param [owner] whose [CreationExtras] you want
 */
public fun a(owner: ViewModelStoreOwner): CreationExtras {
    // Owners without a default factory get CreationExtras.Empty, so the result is never null.
    return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}
