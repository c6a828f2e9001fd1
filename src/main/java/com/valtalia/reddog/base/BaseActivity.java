package com.valtalia.reddog.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ActManager;
import com.valtalia.reddog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: sets the layout, binds its views, creates the presenter named by
 * RequiresPresenter and keeps the shared toolbar. Subclasses set themselves up in initViews.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    public String TAG = getClass().getSimpleName();

    /**
     * From the layout's toolbar include; null when the layout has none.
     */
    protected Toolbar toolbar;
    protected TextView txt_title;
    protected ImageView img_back;

    private P presenter;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFlag();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            txt_title = (TextView) toolbar.findViewById(R.id.txt_title);
            img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        }
        RequiresPresenter requires = getClass().getAnnotation(RequiresPresenter.class);
        if (requires != null) {
            try {
                presenter = (P) requires.value().newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            presenter.attachView(this);
        }
        ActManager.getAppManager().addActivity(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter stays attached, as in RxBaseLazyFragment: late replies still reach getView().
        ActManager.getAppManager().removeActivity(this);
    }

    /**
     * Runs before the content view is set; subclasses add their window flags here.
     */
    public void setWindowFlag() {
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Shows the title, and the back button (which calls backActivity) only when showBack.
     */
    public void setToolBarInfo(String title, boolean showBack) {
        if (txt_title != null) {
            txt_title.setText(title);
        }
        if (img_back != null) {
            img_back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backActivity();
                }
            });
        }
    }

    public void backActivity() {
        finish();
    }

    public String getRsString(int resId) {
        return getString(resId);
    }

    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted. When none is missing, permissionSuccess runs at once.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionSuccess(requestCode);
        } else {
            permissionFail(requestCode);
        }
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }
}
