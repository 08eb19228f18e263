package common;

/**
 * Callback of an http.HttpRequest, called on the main thread. Kind 1 gets the response body as a
 * String; kind 0 gets a String[] of the response's content type and size.
 */
public abstract class ResultCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    public abstract void onSuccess(int code, Object result);

    public void onFailure() {
    }
}
