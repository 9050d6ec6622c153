// Stand-in for UpdateAppUtils (packages model, extension), for local runs and tests; implements only the members the app calls.
package model;

/** Behaviour of the update; Kotlin sees isForce and isShowNotification as mutable properties. */
public class UpdateConfig {
    private boolean isForce;
    private boolean isShowNotification;

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean isShowNotification() {
        return isShowNotification;
    }

    public void setShowNotification(boolean isShowNotification) {
        this.isShowNotification = isShowNotification;
    }
}
