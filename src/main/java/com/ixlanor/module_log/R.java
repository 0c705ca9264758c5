package com.ixlanor.module_log;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int dataBinding = 2131427577;

    public static final int onAttachStateChangeListener = 2131428024;

    public static final int onDateChanged = 2131428025;

    public static final int textWatcher = 2131428305;

    public static final int view_tree_lifecycle_owner = 2131428400;

    public static final int view_tree_view_model_store_owner = 2131428403;
  }

  public static final class string {
    private string() {}

    public static final int androidx_startup = 2132017186;
  }
}
