// Stand-in for BadgeView (q.rorbin.badgeview), for local runs and tests; implements only the members the app calls.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
