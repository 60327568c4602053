/*
 * Callback contract carrying a reset notification and an integer status code.
 */
package app.kds.net;

public interface EventListener {

    void onReset();

    void onStatus(int status);
}
