// Stand-in for the old support library's ContextThemeWrapper, which jiaozivideoplayer 6.4.1 unwraps when it looks for an activity.
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
