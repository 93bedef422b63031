/*
 * View contract for showing messages, errors and dialogs and for closing the screen.
 */
package jp.co.valvilio.cytevan.android.model.presenter;

public interface BaseActivityPresenter {
    void showMessage(String msg);

    void showError(String errorMsg);

    void showDialog(String msg);

    void closeScreen();
}
