/*
 * AdLifecycle extended with show and hide for displayable ads.
 */
package ads.base;

public interface AdDisplay extends AdLifecycle {
    void show();

    void hide();
}
