package com.mivorio.dev474440.app432425;

/**
 * Base of the home screens.
 */
public abstract class DashboardActivity extends MivorioActivity {
}
