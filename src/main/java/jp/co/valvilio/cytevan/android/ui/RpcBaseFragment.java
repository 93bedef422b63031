package jp.co.valvilio.cytevan.android.ui;

import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

/**
 * Base of the older app's main-shell fragments (home, web view): the perf SDK's woven support
 * Fragment, whose obfuscated lifecycle and accessor names its subclasses override and call.
 */
public abstract class RpcBaseFragment extends SupportV4FragmentBase_1 {
}
