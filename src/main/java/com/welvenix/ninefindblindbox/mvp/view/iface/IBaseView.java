package com.welvenix.ninefindblindbox.mvp.view.iface;

/**
 * Receives the replies of HttpsPresenter's requests on the main thread.
 */
public interface IBaseView {
    /**
     * @param result "0" on success
     * @param data the reply's data as JSON text
     * @param msg the request path, which tells the replies apart
     */
    void showResult(String result, String data, String msg);
}
