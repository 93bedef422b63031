// Stand-in for the androidx data-binding runtime, which the registry does not serve.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DataBindingUtil {
    /** The app's generated mapper, loaded by name so this runtime does not depend on app code. */
    static final String APP_MAPPER = "jp.co.valvilio.cytevan.android.DataBinderMapperImpl";

    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {}

    /**
     * Unlike androidx, which builds its mapper when DataBindingUtil loads, this stub builds it on
     * the first mapper() call. A missing app mapper then surfaces as ExceptionInInitializerError,
     * and later calls get NoClassDefFoundError.
     */
    private static final class MapperHolder {
        static final MergedDataBinderMapper MAPPER = createMapper();

        private static MergedDataBinderMapper createMapper() {
            MergedDataBinderMapper merged = new MergedDataBinderMapper();
            try {
                merged.addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load data-binding mapper " + APP_MAPPER, e);
            }
            return merged;
        }
    }

    static DataBinderMapper mapper() {
        return MapperHolder.MAPPER;
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    /** Binds a root view inflated without data binding; its tag ("layout/name_0") gives the layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) return binding;
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) throw new IllegalArgumentException("View is not a binding layout");
        int layoutId = mapper().getLayoutId((String) tagObj);
        if (layoutId == 0) throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, roots, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        final View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) children[i] = parent.getChildAt(i + startChildren);
        return bind(component, children, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    /** The binding whose root is view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** The binding whose layout contains view (view or one of its ancestors is a binding root), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T findBinding(View view) {
        // This stub keeps climbing past a layout root tagged "layout/..._0" that has no binding.
        // androidx stops at such a root and returns null.
        while (view != null) {
            ViewDataBinding binding = ViewDataBinding.getBinding(view);
            if (binding != null) return (T) binding;
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static String convertBrIdToString(int id) {
        return mapper().convertBrIdToString(id);
    }
}
