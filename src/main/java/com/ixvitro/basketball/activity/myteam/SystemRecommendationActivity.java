/*
 * Lets the user pick one built-in team badge from a grid and uploads it. Tapping a cell makes it
 * the only selected item and stores its index in myPosition. The confirm button then runs a
 * background task that writes the chosen drawable to a PNG, and the main-thread handler starts the
 * upload with that file. The result arrives through EventBus in onEventMainThread, which either
 * broadcasts the new picture under changePic and closes the screen, or shows the error and stays
 * open.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.adapter.before.SystemRecommendationAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.team.TeamRecommendationDTO;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.net.UploadFileManager;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SystemRecommendationActivity extends BaseActivity {
    TextView title;
    ImageView back;
    TextView sureBTN;

    GridView gridView;
    SystemRecommendationAdapter adapter;
    /**
     * -1 means no badge has been chosen, and the confirm button does nothing until a cell is
     * tapped.
     */
    int myPosition = -1;

    ExecutorService cachedThreadPool;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_recommendation);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.img_back);
        sureBTN = (TextView) findViewById(R.id.tv_right);
        gridView = (GridView) findViewById(R.id.recommendation_gv);
    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        title.setText("选择队徽");
        back.setOnClickListener(onClickListener);
        sureBTN.setOnClickListener(onClickListener);

        adapter = new SystemRecommendationAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Clears every selection flag before setting the tapped one, so at most one
                    // badge is marked. For example, picking cell 2 and then cell 5 leaves only 5
                    // selected and myPosition at 5.
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        if (adapter.getDataList().get(i).isSelect()) {
                            adapter.getDataList().get(i).setSelect(false);
                        }
                    }
                    adapter.getDataList().get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                    myPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cachedThreadPool = Executors.newCachedThreadPool();

        // Registered so upload results reach onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_right:
                    if (myPosition >= 0) {
                        // The wait dialog stays up through both the save and the upload. It is
                        // hidden in the handler when no file was produced, or when the upload
                        // result arrives.
                        showWaitDialog(false);
                        cachedThreadPool.execute(runnable);
                    }
                    break;
            }
        }
    };

    /**
     * Created on the main thread as a field initializer, so it handles messages there. The
     * background task uses it to hand the saved file back to the UI side.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (file != null) {
                        uploadAvatarImage("TeamAvatar", file);
                    } else {
                        hideWaitDialog();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    Runnable runnable = new Runnable() {
        public void run() {
            // Runs on a pool thread. The file name carries the current time in milliseconds, so
            // successive saves get different names. It then posts message 0.
            file = saveDrawableById(adapter.getDataList().get(myPosition).getRid(), "team_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Written by the pool thread, read by the handler, and cleared after a successful upload.
     */
    File file;

    /**
     * Goes from resource id to Drawable to Bitmap to file; drawableToBitmap only accepts
     * BitmapDrawable instances.
     */
    public File saveDrawableById(int id, String filePath, final Bitmap.CompressFormat format) {
        Drawable drawable = idToDrawable(id);
        Bitmap bitmap = drawableToBitmap(drawable);
        return saveBitmap(bitmap, filePath, format).getAbsoluteFile();
    }

    public Drawable idToDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Writes into the directory path returned by DataUtil.mkDirs("image"). An IOException is only
     * printed and the File is still returned, so a returned file does not show that the write
     * succeeded.
     */
    public File saveBitmap(Bitmap bitmap, String filePath, final Bitmap.CompressFormat format) {
        String imgPath = DataUtil.mkDirs("image");
        File file = new File(imgPath, filePath);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsoluteFile();
    }

    /**
     * Nothing is returned here; the upload outcome is handled by onEventMainThread.
     */
    public void uploadAvatarImage(String source, File avatar) {
        UploadFileManager m = new UploadFileManager(source, avatar);
        m.sendZzyHttprequest();
    }

    /**
     * On success, receivers of changePic get picid and picurl before this screen finishes. On
     * failure, the toast shows the result message and the selection stays, so confirm can be
     * pressed again.
     */
    public void onEventMainThread(EventUploadFilesResult result) {
        hideWaitDialog();
        if (result.isSuccess()) {
            Intent intent = new Intent();
            intent.setAction("changePic");
            intent.putExtra("picid", result.getData().getId());
            intent.putExtra("picurl", result.getData().getUrl());
            context.sendBroadcast(intent);
            file = null;
            finish();
        } else {
            ToastUtil.showShortToast_All(context, result.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}
