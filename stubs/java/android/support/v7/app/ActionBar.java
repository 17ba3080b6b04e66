// Stand-in for the old support library's ActionBar, as jiaozivideoplayer 6.4.1 calls it.
package android.support.v7.app;

public abstract class ActionBar {

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
