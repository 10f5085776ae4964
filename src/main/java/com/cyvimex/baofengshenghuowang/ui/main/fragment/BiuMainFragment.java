/*
 * Hosts a two-page pager (newest posts and topics), an emoticon keyboard for replying to posts,
 * and a floating menu for starting a new post. initView creates both child fragments, sets up the
 * keyboard, the pager and the event-bus subscriptions, then gates the menu and its four buttons
 * behind a storage, audio and camera permission request. A granted click opens the custom camera,
 * the video chooser, the image selector or the system camera. onActivityResult forwards the
 * returned paths to BiuPublishActivity. The reply keyboard reads its reply target and presenter
 * from biuNewestFragment, and opening or closing the keyboard panel hides or shows the menu.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jakewharton.rxbinding.view.RxView;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuPublishActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.fragment.BiuNewestFragment;
import com.cyvimex.baofengshenghuowang.ui.biu.fragment.BiuTopicFragment;
import com.cyvimex.baofengshenghuowang.ui.biu.presenter.BiuNewestPresenter;
import com.cyvimex.baofengshenghuowang.ui.shoot.CameraActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.VideoChooseActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.SimpleCommonUtils;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.common.commonutils.ToastUitl;
import com.sj.emoji.EmojiBean;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class BiuMainFragment extends BaseFragment implements FuncLayout.OnFuncKeyBoardListener {

    @Bind(R.id.tl_common)
    CommonTitleBar titleBar;

    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.menu_red)
    FloatingActionMenu menuRed;

    @Bind(R.id.fab_shoot)
    FloatingActionButton fab_shoot;
    @Bind(R.id.fab_photograph)
    FloatingActionButton fab_photoGraph;
    @Bind(R.id.fab_showphoto)
    FloatingActionButton fab_showPhoto;
    @Bind(R.id.fab_showShoot)
    FloatingActionButton fab_showShoot;

    /**
     * Created in initView once mFragments is filled, and it reads that list and mTitles directly.
     */
    private MyPagerAdapter mAdapter;
    @Bind(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;

    /**
     * Serves as the first pager page. It also supplies the send button's reply target (post id,
     * user, comment id, user name, current position) and the presenter that sends the reply.
     */
    private BiuNewestFragment biuNewestFragment;
    private BiuTopicFragment biuTopicFragment;
    /**
     * The menu itself plus its four buttons. Each gets the same permission-gated click handler.
     */
    private View[] fabs;

    /**
     * Request code used to start CameraActivity. Its results are handled by checking the result
     * code in onActivityResult, not this request code.
     */
    private final int GET_PERMISSION_REQUEST = 100;

    /**
     * Order matters: index 0 is the newest-posts page, which matches mTitles[0] and is the page
     * PUBLISH_SUCCESS switches to.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Page titles indexed by pager position. getPageTitle indexes this array directly, so it needs
     * as many entries as mFragments has.
     */
    private final String[] mTitles = {"最新", "话题"};
    /**
     * REQUEST_CODE (120), REQUEST_VIDEO (110) and REQUEST_CAMERA (5) must stay distinct, because
     * onActivityResult tells the results apart by them.
     */
    private int REQUEST_CODE = 120;
    private int REQUEST_VIDEO = 110;
    /**
     * Target file for the system camera. It is set just before the capture intent starts and read
     * back when the REQUEST_CAMERA result arrives.
     */
    private File tempFile;

    private int REQUEST_CAMERA = 5;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_biumain;
    }

    @Override
    public void initPresenter() {

    }

    public XhsEmoticonsKeyBoard getEkBar() {
        return ekBar;
    }

    public void setEkBar(XhsEmoticonsKeyBoard ekBar) {
        this.ekBar = ekBar;
    }

    /**
     * Configures the reply keyboard. Emoticon taps go to emoticonClickListener, this fragment
     * receives the panel pop and close events, and the send button posts the reply. It ends by
     * dismissing the keyboard so it starts hidden.
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(getActivity(), emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {

            }
        });
        // Uses the same end color as the menu button's normal color.
        ekBar.setEnableCol(BaseUtil.getEndColor_int());


        // Sending requires a logged-in user, non-empty text and a false result from
        // checkUserMobileOptional. Otherwise nothing is sent; empty text only shows a toast.
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseUtil.checkLoginForResult(getActivity())) {
                    String msg = ekBar.getEtChat().getText().toString();
                    if (StringUtils.isEmpty(msg)) {
                        ToastUitl.showShort("回复内容不能为空！");
                    } else {
                        if (!BaseUtil.checkUserMobileOptional(getActivity())) {
                            // JSON body for the reply. The target fields come from
                            // biuNewestFragment's getters, and the typed text goes in as
                            // "comment".
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("postid", biuNewestFragment.getTid());
                                obj.put("to_uid", biuNewestFragment.getToUid());
                                obj.put("to_cid", biuNewestFragment.getTo_cid());
                                obj.put("to_username", biuNewestFragment.getToUser());
                                obj.put("comment", msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ((BiuNewestPresenter) biuNewestFragment.mPresenter).Replay(obj.toString(), biuNewestFragment.getTid(), msg, biuNewestFragment.getPosts().get(biuNewestFragment.getPosition()).getMessage());
                        }
                    }
                }
            }
        });

        ekBar.dismiss();
    }

    /**
     * Order of steps: the child fragments exist before the keyboard setup and before the adapter
     * is built, and the adapter is attached before the pager is handed to the title bar.
     */
    @Override
    protected void initView() {
        // Touching outside an open menu closes it.
        menuRed.setClosedOnTouchOutside(true);
        ekBar.Setpad();
        // Pressed state uses the start color and normal state the end color, the same colors used
        // for the keyboard's enable color.
        menuRed.setMenuButtonColorPressed(BaseUtil.getStartColor_int());
        menuRed.setMenuButtonColorNormal(BaseUtil.getEndColor_int());

        titleBar.setUser();
        biuNewestFragment = new BiuNewestFragment();
        biuTopicFragment = new BiuTopicFragment();
        mFragments.add(biuNewestFragment);
        mFragments.add(biuTopicFragment);
        initEmoticonsKeyBoardBar();
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        titleBar.setBiuTabLayout(vp);
        // Only page selection acts: it dismisses the reply keyboard so it does not stay open over
        // the other page.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ekBar.dismiss();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Bus events: HIDE_MENU and SHOW_MENU hide and show the menu button with animation, and
        // PUBLISH_SUCCESS returns the pager to page 0.
        mRxManager.on("HIDE_MENU", new Action1<Object>() {
            @Override
            public void call(Object o) {
                menuRed.hideMenuButton(true);
            }
        });
        mRxManager.on("SHOW_MENU", new Action1<Object>() {
            @Override
            public void call(Object o) {
                menuRed.showMenuButton(true);

            }
        });

        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                vp.setCurrentItem(0);

            }
        });

        // Includes menuRed itself. Its click also goes through the permission request, and in
        // onFabClick it matches no case and only closes the menu.
        fabs = new View[]{menuRed, fab_shoot, fab_showShoot, fab_photoGraph, fab_showPhoto};
        clicks(fabs);
    }

    /**
     * One RxPermissions instance serves all views. With ensure, each click triggers a request for
     * the three permissions and emits a single Boolean, true only if all of them are granted.
     */
    private void clicks(View... fab) {
        //请求授权
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        for (final View view : fab) {

            RxView.clicks(view)
                    .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // The loop variable is final, so each subscription passes the button
                            // it was registered for.
                            onFabClick(view, aBoolean);
                        }
                    });
        }
    }

    /**
     * Nothing opens unless the user is logged in and checkUserMobileOptional returns false. A
     * denied permission shows a dialog leading to the settings screen. The menu is closed at the
     * end in every case, even when the login check fails.
     */
    void onFabClick(View view, Boolean granted) {
        if (BaseUtil.checkLoginForResult(getActivity()) && !BaseUtil.checkUserMobileOptional(getActivity())) {
            if (granted) {
                switch (view.getId()) {
                    case R.id.fab_shoot:
                        startActivityForResult(new Intent(getActivity(), CameraActivity.class), GET_PERMISSION_REQUEST);
                        break;
                    case R.id.fab_showShoot://从相册选择
                        VideoChooseActivity.startAction(this, REQUEST_VIDEO);
                        break;
                    case R.id.fab_showphoto:
                        // The image selector returns under REQUEST_CODE, so its selection reaches
                        // the "result" branch of onActivityResult.
                        BaseUtil.skipImageSelectorFragment(this, "胶卷相机", 9, REQUEST_CODE, false, true);
                        break;
                    case R.id.fab_photograph:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A null result means no app can handle image capture, so a toast reports
                        // that the camera could not be opened.
                        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            // A timestamp name gives each capture its own file, for example
                            // <root>/1700000000000.jpg. The file is created first and passed as
                            // EXTRA_OUTPUT so the camera app writes into it.
                            tempFile = new File(FileUtils.createRootPath(getActivity()) + "/"
                                    + System.currentTimeMillis() + ".jpg");
                            FileUtils.createFile(tempFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(tempFile));
                            startActivityForResult(cameraIntent,
                                    REQUEST_CAMERA);
                        } else {
                            ToastUitl.showShort("打开相机失败");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                AskForPermission("当前应用多媒体相关(相机,录音,读取手机存储)权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
            }
        }
        menuRed.close(true);
    }


    /**
     * Dispatches in two independent passes. When resultCode is RESULT_OK, the request code selects
     * the system-camera, image-selector or video-chooser branch. After that, the result code is
     * compared with CameraActivity's RESULT_PICTURE and RESULT_VIDEO whatever the request code
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            //普通拍照 得到路径
            if (requestCode == REQUEST_CAMERA) {
                // Uses the file chosen when the capture intent was launched and forwards its path
                // as CAMERA_DATA.
                String filePath = tempFile.getAbsolutePath();
                Intent intent = new Intent(getActivity(),
                        BiuPublishActivity.class);
                intent.putExtra("CAMERA_DATA", filePath);
                startActivity(intent);
            }
            //胶卷相机
            if (requestCode == REQUEST_CODE) {
                // The selector returns the chosen paths under "result", and they are forwarded
                // unchanged as showPhotos.
                final ArrayList<String> showPhotos = data
                        .getStringArrayListExtra("result");

                startActivity(new Intent(getActivity(), BiuPublishActivity.class).putStringArrayListExtra("showPhotos", showPhotos));

            }
            //小视频
            if (requestCode == REQUEST_VIDEO) {
                // The chosen video is forwarded under the extra key "data".
                String stringExtra = data.getStringExtra("videoData");
                startActivity(new Intent(getActivity(), BiuPublishActivity.class).putExtra("data", stringExtra));

            }

        }

        if (resultCode == CameraActivity.RESULT_PICTURE) {

            Log.i("wwy", "picture");
            data.getStringExtra("path");
        }

        // A video recorded in CameraActivity is forwarded under the same "data" key as a video
        // picked with the chooser.
        if (resultCode == CameraActivity.RESULT_VIDEO) {
            String url = data.getStringExtra("path");
            Log.i("wwy", url);
            startActivity(new Intent(getActivity(), BiuPublishActivity.class).putExtra("data", url));

        }

    }

    /**
     * While the keyboard's function panel is open the menu is hidden. OnFuncClose shows it again.
     */
    @Override
    public void OnFuncPop(int height) {
        menuRed.hideMenu(true);


    }

    @Override
    public void OnFuncClose() {
        menuRed.showMenu(true);

    }

    /**
     * getItem returns the instances held in mFragments. FragmentPagerAdapter asks for an item only
     * when the child manager does not already hold a fragment for that position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // position ranges from 0 to mFragments.size() - 1, which mTitles must cover.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Shows a dialog with the given message. The listener opens this app's details page in system
     * settings, addressed by a "package:" URI built from the package name.
     */
    private void AskForPermission(String mtitle) {
        ShowAleryDialog("提示", mtitle, "取消", "设置", new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
            }
        });
    }

    /**
     * The delete key removes text via delClick. Any other tap inserts the emoticon's text: emoji
     * for an EmojiBean, getContent() for an EmoticonEntity. A null object, any other type or empty
     * text inserts nothing.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start, so text inside a selected range stays in place
                // and the emoticon goes before it.
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };


}
