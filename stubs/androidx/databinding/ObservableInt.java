// Stand-in for the androidx data-binding runtime, which the registry does not serve.
package androidx.databinding;

public class ObservableInt extends BaseObservableField {
    private int mValue;

    public ObservableInt() {}

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
