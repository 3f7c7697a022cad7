/*
 * Shows an update prompt with the version and description. On the update button it downloads an
 * APK into the app's files directory with ApkDownloader, shows progress, and then hands the file
 * to ApkDownloader.install. onCreate sets the layout and then calls initView, which looks up the
 * views, clears any earlier file at the save path and wires the buttons. The statu string decides
 * whether the skip button appears. While downloading, mLinearLayout is hidden and the progress bar
 * is shown, and a failed download or install swaps them back so the update can be started again.
 */
package com.tj.memo.lock.ui.mine.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tj.memo.lock.R;
import com.tj.memo.lock.utils.ZSToastUtils;

import java.io.File;

import updater.download.ApkDownloader;

public class NewVersionDialog extends Dialog {
    public TextView mBtUpdate;
    public TextView mBtNoUpdate;
    public String apkUrl;
    public String description;
    public String version;
    public String statu;
    public Activity context;

    public interface Linstener {
        void onClick(View v);
    }

    public Linstener mLinstener;

    // 设置dialog消失监听
    public void setDismissListener(Linstener linstener) {
        this.mLinstener = linstener;
    }


    public NewVersionDialog(Activity context, String version, String description, String apkUrl, String statu) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = apkUrl;

    }

    public String mPath;

    // 保存到本地文件
    public File saveDir = null;

    // 进度条
    public ProgressBar numberProgressPar;

    public TextView mTvProgress;

    public Window mDialogWindow;

    @SuppressLint("WrongViewCast")
    private void initView() {
        mBtUpdate = findViewById(R.id.btn_update);
        mBtNoUpdate = findViewById(R.id.btn_no_update);
        TextView mTvVersion = findViewById(R.id.tv_1);
        TextView mTvDescription = findViewById(R.id.tv_2);
        mTvProgress = findViewById(R.id.view2);
        numberProgressPar = findViewById(R.id.numbar_progress_par);
        mLinearLayout = findViewById(R.id.line);
        mTvVersion.setText("V" + version);
        mTvDescription.setText(description);
        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The path is fixed, so each time the dialog is built it deletes the previous download
        // before the downloader is given this path to write to.
        String savePath = context.getFilesDir().getAbsolutePath() + "/nt/nt.apk";
        RecursionDeleteFile(new File(savePath));
        saveDir = new File(savePath);

        // 强制更新逻辑
        if ("false".equals(statu)) {
            mBtNoUpdate.setVisibility(View.VISIBLE);
        } else {
            mBtNoUpdate.setVisibility(View.GONE);
        }

        /*
         * 更新监听
         */
        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ZSToastUtils.showShort("开始下载");
                numberProgressPar.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                downLoaApk();
            }
        });

    }

    /**
     * Deletes a file, or a directory depth first after its children. A path that does not exist is
     * neither a file nor a directory and is left alone.
     */
    public void RecursionDeleteFile(File file) {
        //如果是文件，则直接删除
        if (file.isFile()) {
            file.delete();
            return;
        } else if (file.isDirectory()) {
            //如果是目录，则判断是否是空的，是空的直接删除
            File[] childrenFiles = file.listFiles();
            if (childrenFiles == null || childrenFiles.length == 0) {
                file.delete();
                return;
            }
            //不为空则递归删除子目录下的文件
            for (File childFile : childrenFiles) {
                RecursionDeleteFile(childFile);
            }
            file.delete();
        }
    }

    public LinearLayout mLinearLayout;

    /**
     * 下载apk
     */
    public void downLoaApk() {
        ApkDownloader.with(context)
                .load(apkUrl)
                .savePath(saveDir.getAbsolutePath())
                .download(new ApkDownloader.DownloadCallback() {
                    @Override
                    public void onStart() {
                        //开始下载
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onComplete(String path) {
                        //下载完成并且安装
                        mTvProgress.setText("升级中" + "(" + 100 + "%)");
                        // The bar is set to 100% here because the last onLoading call may have
                        // reported a lower value after integer division.
                        numberProgressPar.setProgress(100);
                        ApkDownloader.install(context, path, new ApkDownloader.InstallCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFail(Exception e) {
                                // Reverses the swap made on the update click, hiding the bar and
                                // showing mLinearLayout again.
                                System.out.println("错误信息: " + e.getMessage());
                                numberProgressPar.setVisibility(View.GONE);
                                mLinearLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    // The percentage is computed in long before the int cast, so current*100
                    // cannot overflow int for large files; for example 512 of 2048 bytes gives 25,
                    // shown as 升级中(25%).
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onLoading(long max, long current) {
                        //max 文件总大小
                        //current 已下载大小
                        int progress = (int) (current * 100 / max);
                        //更新进度条
                        mTvProgress.setText("升级中" + "(" + progress + "%)");
                        numberProgressPar.setProgress(progress);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A download failure restores the same view state as an install failure.
                        numberProgressPar.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void cancle() {

                    }
                }).start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because its findViewById calls look inside
        // it.
        setContentView(R.layout.dialog_version_update);
        // Back presses and outside touches cannot close the dialog, so only the skip button
        // dismisses it, and that button is hidden when the update is forced.
        setCancelable(false);
        // A transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }
}
