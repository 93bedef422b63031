// Stand-in for the androidx data-binding runtime, which the registry does not serve.
package androidx.databinding;

public class ObservableField<T> extends BaseObservableField {
    private T mValue;

    public ObservableField() {}

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
