// Stand-in for the perf SDK's woven support Fragment base (not served): maps the obfuscated Fragment
// members its subclasses override and call onto the support library's real lifecycle and accessors.
package com.valvilio.tech.mobile.perf.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportV4FragmentBase_1 extends Fragment {
    protected boolean com_valvilio_tech_mobile_perf_onCreate_tracking;

    // lifecycle: the real callbacks hand on to the obfuscated names the subclasses override
    @Override public void onAttach(Activity activity) { super.onAttach(activity); a(activity); }
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); b(savedInstanceState); }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); a(view, savedInstanceState); }
    @Override public void onActivityCreated(Bundle savedInstanceState) { super.onActivityCreated(savedInstanceState); d(savedInstanceState); }
    @Override public void onStart() { super.onStart(); e(); }
    @Override public void onResume() { super.onResume(); H(); }
    @Override public void onPause() { super.onPause(); I(); }
    @Override public void onDestroyView() { super.onDestroyView(); J(); }
    @Override public void onDestroy() { super.onDestroy(); f(); }
    @Override public void onDetach() { super.onDetach(); g(); }

    public void a(Activity activity) { }
    public void b(Bundle savedInstanceState) { }
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void a(View view, Bundle savedInstanceState) { }
    public void d(Bundle savedInstanceState) { }
    public void e() { }
    public void H() { }
    public void I() { }
    public void J() { }
    public void f() { }
    public void g() { }

    // accessors under their obfuscated names
    public final FragmentActivity r() { return getActivity(); }
    public final String b(int resId) { return getString(resId); }
    public final boolean C() { return isAdded(); }
    public final View G() { return getView(); }
    public final Bundle l() { return getArguments(); }
    public final FragmentManager u() { return getChildFragmentManager(); }
    public final void f(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
    public final void a(Intent intent) { startActivity(intent); }
    public final void b(View view) { unregisterForContextMenu(view); }
    public final FragmentManager t() { return getParentFragmentManager(); }
    public final android.content.Context p() { return getContext(); }
    public final android.content.res.Resources s() { return getResources(); }
}
