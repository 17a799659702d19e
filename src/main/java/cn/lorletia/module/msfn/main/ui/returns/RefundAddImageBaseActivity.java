/*
 * Base class for refund screens that attach images. It creates an AddImgAdapter whose callbacks
 * open the image picker, open the preview or remove an image. Picker results arrive in
 * onActivityResult and are added as local paths. startUpload uploads the image at uploadIndex,
 * records its remote path in uploadMap and repeats for the next index. When the index reaches the
 * image count it calls the finishUploadToApply hook, where subclasses build the request from
 * getVoucher. Callers must set uploadIndex to 0 before the first startUpload.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.Manifest;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.NeteaseUploadFileService;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.returns.adapter.AddImgAdapter;
import cn.lorletia.module.msfn.main.ui.returns.adapter.ItemListener;
import cn.lorletia.module.msfn.utils.FileHelper;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.ZCodeUploadFileUtils;

import java.util.List;

public class RefundAddImageBaseActivity extends BaseActivity {

    /**
     * Character limit for the description text in subclasses' watchers and counters.
     */
    protected static final int MAX_CONTENT_LENGTH = 300;
    protected AddImgAdapter addImgAdapter;

    /**
     * Maps each local image path to its uploaded path; entries are not cleared, so uploading the
     * same file again overwrites its entry.
     */
    protected ArrayMap<String, String> uploadMap = new ArrayMap<>();
    /**
     * -1 means no upload chain has started.
     */
    protected int uploadIndex = -1;

    @Override
    public int getLayoutViewResID() {
        // Returns no layout; subclasses supply their own.
        return 0;
    }

    @Override
    public void initView() {
        initAdapter();
    }

    @Override
    public String[] requestPermissonList() {
        // Storage read access is requested so local images can be picked.
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    protected void initAdapter() {
        addImgAdapter = new AddImgAdapter(getApplicationContext(), new ItemListener() {
            @Override
            public void onAddImg() {
                NavigationUtil.toLocalImageActivity(RefundAddImageBaseActivity.this);
            }

            @Override
            public void onImageClick(String path) {
                NavigationUtil.toPreViewActivity(RefundAddImageBaseActivity.this, path);
            }

            @Override
            public void onDeleteClick(int pos) {
                addImgAdapter.removeImg(pos);
            }
        });
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancel is handled, including codes other than RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Both picker request codes lead to the same path extraction.
                case Constant.IMAGE_REQUEST_CODE:
                    getImage(data);
                    break;
                case Constant.SELECT_PIC_KITKAT:
                    getImage(data);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void startUpload() {
        // Needs uploadIndex within the adapter's images; the item is cast to a String path.
        final String localPath = (String) addImgAdapter.getItem(uploadIndex);
        String name = FileUtil.getFileNameWithSuffix(localPath);
        ZCodeUploadFileUtils.INS.getUploadToken(getApplicationContext(), localPath
                , name, new NeteaseUploadFileService.OnUploadSuccess() {
                    @Override
                    public void uploadSuccess(String path) {
                        // With 3 images the index goes to 1, 2, then 3, which equals the size and
                        // calls finishUploadToApply. An index set past the size when the screen
                        // closed ends the chain without applying.
                        uploadIndex++;
                        uploadMap.put(localPath, path);
                        int size = addImgAdapter.getRealSize();
                        if (uploadIndex < size) {
                            startUpload();
                        } else if (uploadIndex == size) {
                            finishUploadToApply();
                        }
                    }

                    @Override
                    public void uploadFail(String error) {
                        // A failure stops the chain at the current index and sends no request; the
                        // next submit resets the index to 0.
                        dismissWaitingDialog();
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.upload_img_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Hook that runs once every image is uploaded; it does nothing here.
     */
    protected void finishUploadToApply() {

    }

    protected StringBuffer getVoucher() {
        StringBuffer voucherBuffer = new StringBuffer();
        List<String> imgList = addImgAdapter.getImgList();
        for (String s : imgList) {
            // Paths are joined in the adapter's list order, each followed by a comma; two images
            // give "u1,u2,".
            voucherBuffer.append(uploadMap.get(s)).append(",");
        }
        return voucherBuffer;
    }

    protected void getImage(Intent data) {
        // Turns the picked content Uri into a file path, then adds it to the grid.
        String path = FileHelper.getPath(getApplicationContext(), data.getData());
        addImgAdapter.addImg(path);
    }
}
