/*
 * The pause and destroy calls shared by the banner and display ad types.
 */
package ads.base;

public interface AdLifecycle {

    void pause();

    void destroy();
}
