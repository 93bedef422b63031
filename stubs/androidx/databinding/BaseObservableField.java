// Stand-in for the androidx data-binding runtime, which the registry does not serve.
package androidx.databinding;

abstract class BaseObservableField extends BaseObservable {
    BaseObservableField() {}
}
