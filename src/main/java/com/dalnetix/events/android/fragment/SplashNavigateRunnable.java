package com.dalnetix.events.android.fragment;

class SplashNavigateRunnable implements Runnable
{
    final SplashFragment fragment;

    SplashNavigateRunnable(SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Runs on the UI thread 1000 ms after the splash view was created; does nothing once the
     * fragment was destroyed (its listener is then null).
     */
    public void run()
    {
        if (fragment.listener != null)
        {
            fragment.listener.onNoForum();
        }
    }
}
