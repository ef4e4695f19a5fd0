/*
 * Shows the permissions named by an int array extra as a list of switches, lets the user grant
 * each one by tapping its row, and then opens the activity named by a class-name extra.
 * handleIntent reads both extras and builds the adapter. onResume, which also runs after returning
 * from a system dialog or settings screen, launches the target as soon as PermissionHelper reports
 * nothing missing, while the button launches it regardless. Each row delegates checks, labels and
 * requests to PermissionHelper.
 */
package co.com.fentator.commons.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.com.fentator.commons.AppResources;
import co.com.fentator.commons.utils.IntentUtils;
import co.com.fentator.commons.utils.Log;
import co.com.fentator.commons.utils.VersionHelper;
import co.com.fentator.commons.utils.ResourceLookup;

public class PermissionsActivity extends AppCompatActivity {
  public static String EXTRA_PERMISSIONS = "PERMISSIONS_DATA";
  public static String EXTRA_ACTIVITY = "PERMISSIONS_ACTIVITY";

  private RecyclerView permissionsList;
  private String targetClassName;
  private PermissionAdapter adapter;

  /**
   * On any uncaught exception it logs, restarts the task through IntentUtils and finishes this
   * activity.
   */
  public Thread.UncaughtExceptionHandler exceptionHandler =
      new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
          Log.error("PermissionsActivity", "Uncaught exception in activity.", throwable);
          IntentUtils.restartTask(PermissionsActivity.this);
          PermissionsActivity.this.finish();
        }
      };

  /**
   * Installs the handler as the default for every thread in the process, replacing any previous
   * default, each time this activity is constructed.
   */
  public PermissionsActivity() {
    Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String appName = ResourceLookup.getInstance().getAppName();
    IntentUtils.configureActivity(this, true);
    setContentView(AppResources.LayoutResources.permissions_activity);
    setTitle(String.format(this.getString(AppResources.StringResources.permissions_title), appName));
    ImageView imageView = findViewById(AppResources.IdResources.permissions_app_image);
    int drawableId = ResourceLookup.getInstance().getDrawableId("ic_launcher_round");
    // Falls back to ic_launcher when no round icon exists, signalled by a resource id of 0.
    imageView.setImageResource((drawableId == 0) ? ResourceLookup.getInstance().getDrawableId("ic_launcher") : drawableId);
    TextView textView = findViewById(AppResources.IdResources.permissions_description_text);
    textView.setText(String.format(this.getString(AppResources.StringResources.permissions_description), appName));
    permissionsList = findViewById(AppResources.IdResources.permissions_list);
    permissionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    Button button = findViewById(AppResources.IdResources.permission_button);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        launchTarget();
      }
    });
    this.handleIntent(this.getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    this.handleIntent(intent);
  }

  /**
   * A new intent replaces both the target and the list, so the rows always match the latest
   * extras.
   */
  private void handleIntent(Intent intent) {
    int[] permissionsCodes = intent.getIntArrayExtra(EXTRA_PERMISSIONS);
    targetClassName = intent.getStringExtra(EXTRA_ACTIVITY);
    adapter = new PermissionAdapter(permissionsCodes);
    permissionsList.setAdapter(adapter);
  }

  /**
   * Finishes even when the class name cannot be loaded, in which case no target opens.
   */
  private void launchTarget() {
    try {
      Class targetClass = Class.forName(targetClassName);
      IntentUtils.launchActivity(this, targetClass, null);
    } catch (ClassNotFoundException ignore) {
    }
    this.finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Once every listed permission is granted, continue to the target activity
    if (!PermissionHelper.hasMissingPermissions(this, adapter.permissionCodes)) {
      launchTarget();
    }
  }

  @Override
  public void finish() {
    // From Lollipop on, finishing also removes the task from the recents list.
    if (VersionHelper.isAtLeastLollipop()) {
      finishAndRemoveTask();
    } else {
      super.finish();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Rebinds every row so switches reflect the new grant state; the arguments are not needed
    // because each row re-queries PermissionHelper.
    permissionsList.getAdapter().notifyDataSetChanged();
  }

  public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    private int[] permissionCodes;

    public PermissionAdapter(int[] permissionsCodes) {
      this.permissionCodes = permissionsCodes;
    }

    public PermissionViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
      LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutResources.permissions_item, viewGroup, false);
      return new PermissionViewHolder(itemLayout);
    }

    /**
     * Each bind asks PermissionHelper for the live grant state, so rows stay current after
     * notifyDataSetChanged.
     */
    public void bindItem(final PermissionViewHolder holder, final int position) {
      Context context = holder.itemLayout.getContext();
      SwitchCompat switchView = holder.itemLayout.findViewById(AppResources.IdResources.permission_switch);
      TextView descriptionText = holder.itemLayout.findViewById(AppResources.IdResources.permission_text);
      boolean granted = PermissionHelper.isGranted(context, permissionCodes[position]);
      switchView.setChecked(granted);
      switchView.setText(PermissionHelper.getPermissionTitle(context, permissionCodes[position]));
      descriptionText.setText(PermissionHelper.getPermissionDescription(context, permissionCodes[position]));
      if (!switchView.isChecked()) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            int permission = permissionCodes[position];
            // Passing false skips the explanation dialog: codes 0, 5 and 6 jump straight to their
            // settings screen, while runtime codes still get the rationale dialog when the system
            // asks for one.
            PermissionHelper.requestMissing(PermissionsActivity.this, new int[]{permission}, false);
          }
        };
        ((View) switchView.getParent()).setOnClickListener(onClickListener);
        switchView.setOnClickListener(onClickListener);
        descriptionText.setOnClickListener(onClickListener);
      } else {
        // Granted rows stop responding on the switch so a tap cannot toggle it off.
        switchView.setClickable(false);
      }
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      return this.createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
      this.bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
      return permissionCodes.length;
    }

    public class PermissionViewHolder extends RecyclerView.ViewHolder {
      public LinearLayout itemLayout;

      public PermissionViewHolder(LinearLayout itemLayout) {
        super(itemLayout);
        this.itemLayout = itemLayout;
      }
    }
  }
}
