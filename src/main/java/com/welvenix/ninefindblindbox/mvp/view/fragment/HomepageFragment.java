/*
 * Loads a list of boxes from the server, shows them in a horizontal picker, and loops the selected
 * box's goods icons through nine fixed image slots. initView wires the picker, builds nine
 * AnimatorSets once and then requests the list. showResult fills mList, selects the first box and
 * calls playAnimation; the sets' end listeners call playAnimation again to show the next group of
 * nine icons or wrap to the start. curPosition, repeatNum and picNum are shared by the click
 * handlers, the response handler and those listeners. The same showResult fills three counters and
 * turns a placed order into a payment screen, with counts refetched on resume, on being shown and
 * on pull-to-refresh.
 */
package com.welvenix.ninefindblindbox.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.adapter.KindAdapter_Homepage;
import com.welvenix.ninefindblindbox.base.BaseFragment;
import com.welvenix.ninefindblindbox.database.AppConfigManager;
import com.welvenix.ninefindblindbox.dialog.BuyTideBoxDialog;
import com.welvenix.ninefindblindbox.fresco.FrescoUtil;
import com.welvenix.ninefindblindbox.mvp.model.TideboxListModel_HomePage;
import com.welvenix.ninefindblindbox.mvp.presenter.HttpsPresenter;
import com.welvenix.ninefindblindbox.mvp.view.activity.BoxPreviewActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.MainActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.MyWarehouseActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.PayActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.WebViewActivity;
import com.welvenix.ninefindblindbox.mvp.view.iface.IBaseView;
import com.welvenix.ninefindblindbox.utils.Common;
import com.welvenix.ninefindblindbox.utils.ToastUtil;
import com.welvenix.ninefindblindbox.widget.GradientTextView;
import com.welvenix.ninefindblindbox.widget.TipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the network callback, through showResult, for every request it starts, and as the
 * pull-to-refresh listener. Each HttpsPresenter is given getActivity() cast to MainActivity, so
 * the fragment must be hosted by MainActivity or those calls throw ClassCastException.
 */
public class HomepageFragment extends BaseFragment implements IBaseView, SwipeRefreshLayout.OnRefreshListener{
    /**
     * The nine slots mImage1 to mImage9 each show one animated icon: slot k holds the k-th icon of
     * the current group of nine. They are also click targets, but onViewClicked does nothing for
     * them.
     */
    @BindView(R.id.mImage1)
    SimpleDraweeView mImage1;
    @BindView(R.id.mImage2)
    SimpleDraweeView mImage2;
    @BindView(R.id.mImage3)
    SimpleDraweeView mImage3;
    @BindView(R.id.mImage4)
    SimpleDraweeView mImage4;
    @BindView(R.id.mImage5)
    SimpleDraweeView mImage5;
    @BindView(R.id.mImage6)
    SimpleDraweeView mImage6;
    @BindView(R.id.mImage7)
    SimpleDraweeView mImage7;
    @BindView(R.id.mImage8)
    SimpleDraweeView mImage8;
    @BindView(R.id.mImage9)
    SimpleDraweeView mImage9;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mLayout_TideCoin)
    LinearLayout mLayoutTideCoin;
    /**
     * mNumTideCoin, mNumTideBox and mNumFragment are TipViews whose setText takes an int;
     * showResult fills them from the count reply and getBoxNum reads the box count back.
     */
    @BindView(R.id.mNumTideCoin)
    TipView mNumTideCoin;
    @BindView(R.id.mLayout_TideBox)
    LinearLayout mLayoutTideBox;
    @BindView(R.id.mNumTideBox)
    TipView mNumTideBox;
    @BindView(R.id.mLayout_Fragment)
    LinearLayout mLayoutFragment;
    @BindView(R.id.mNumFragment)
    TipView mNumFragment;
    @BindView(R.id.mLayout_Price)
    LinearLayout mLayoutPrice;
    @BindView(R.id.mTip)
    GradientTextView mTip;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Shows the selected box's icon and, like btnPreview, opens that box's preview when tapped.
     */
    @BindView(R.id.btnBuyTidebox)
    SimpleDraweeView btnBuyTidebox;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mUnit)
    TextView mUnit;
    @BindView(R.id.btnPreview)
    TextView btnPreview;
    @BindView(R.id.btnOpenTideBox)
    ImageView btnOpenTideBox;
    @BindView(R.id.btnLookRule)
    LinearLayout btnLookRule;

    /**
     * Built over mList itself, so changes to mList show only after notifyDataSetChanged.
     */
    private KindAdapter_Homepage mAdapter;
    /**
     * Boxes from the last list reply, in reply order; showResult clears and refills it on each
     * list reply rather than merging.
     */
    private List<TideboxListModel_HomePage> mList=new ArrayList<>();
    /**
     * Index into mList of the selected box, or -1 before any list arrives. It is not reset when a
     * later reply empties the list, so readers check both -1 and curPosition < mList.size() before
     * indexing.
     */
    private int curPosition=-1;//当前切换的位置
    /**
     * Which group of nine icons slot 9's end listener shows next: group n covers icons n*9 to
     * n*9+8. It is set to 1 whenever the full icon list is replayed, because that replay already
     * puts group 0 in the nine slots.
     */
    private int repeatNum=1;//当前重复执行的次数
    /**
     * Size of the list last passed to playAnimation, which may exceed nine. The end listener of
     * slot k, for k from 1 to 8, replays the full list only when picNum equals k, so a short group
     * loops from the slot holding its last icon.
     */
    private int picNum=0;//需要执行动画的图片数量
    /**
     * One flag per slot, set in onAnimationCancel and cleared in onAnimationStart.
     * AnimatorSet.cancel() also calls onAnimationEnd, so this flag is what keeps a canceled run
     * from chaining. The initializer applies only to isCancel9; the other eight start false as
     * boolean field defaults.
     */
    private boolean isCancel1,isCancel2,isCancel3,isCancel4,isCancel5,isCancel6,isCancel7,isCancel8,isCancel9=false;

    /**
     * Creates the fragment with an empty arguments Bundle; nothing in this class reads the
     * arguments back.
     */
    public static HomepageFragment newInstance() {
        Bundle args = new Bundle();
        HomepageFragment fragment = new HomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView() {
        // Passes three colors parsed from hex strings; Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        mTip.setColor(Color.parseColor("#B47850"),Color.parseColor("#E1C69D"),Color.parseColor("#885830"));
        //下拉刷新相关
        mSwipeContainer.setOnRefreshListener(this);
        // Lets the refresh spinner scale as it appears and stop at the dp_120 offset.
        mSwipeContainer.setProgressViewEndTarget(true,getResources().getDimensionPixelSize(R.dimen.dp_120));
        //列表相关
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        // Horizontal and not reversed, so box 0 sits at the start of the row.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter=new KindAdapter_Homepage(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Selecting a box marks only that item checked, shows its icon and price, and restarts the
        // icon animation with its first nine goods icons.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // repeatNum goes back to 1 because playAnimation below shows icons 0 to 8 at once,
                // and slot 9 continues from index 9. Example with 20 icons: the slots show 0-8,
                // then 9-17, then 18-19, then wrap to 0-8.
                curPosition=position;
                repeatNum=1;
                // Clears every other check so the adapter draws a single selected item;
                // notifyDataSetChanged then rebinds the whole row.
                for (int i=0,length=mList.size();i<length;i++){
                    if(i==position){
                        mList.get(i).setCheck(true);
                    }else {
                        mList.get(i).setCheck(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                //图片
                FrescoUtil.display(btnBuyTidebox,mList.get(position).getIcon());
                //价格
                mPrice.setText(mList.get(position).getPrice());
                // Passes the box's whole icon list; playAnimation fills at most nine slots from
                // its first entries.
                playAnimation(mList.get(position).getGoodsIcons());
            }
        });
        initListener();
        //获取列表
        HashMap<String,String> map=new HashMap<>();
        // Fetches the box list with an empty map. showResult matches the reply by this same path
        // string, so the two must stay identical.
        new HttpsPresenter(this,(MainActivity)getActivity()).request(map,"app/index/get/box/list");
    }

    //初始化动画监听
    private AnimatorSet set,set2,set3,set4,set5,set6,set7,set8,set9;
    /**
     * Builds one AnimatorSet per slot into set to set9; each needs the bound views and resources.
     * Every set scales its slot from 0.6 to 1.0 while moving it from 0 to a fixed offset over 4500
     * ms, raises alpha to 1 alongside, and then fades alpha from 1 to 0 over a time that differs
     * per slot. Example: slot 1 ends at 4500+800 = 5300 ms and slot 9 at 4500+2000 = 6500 ms, the
     * latest of the nine. The sets are built once here and only restarted by playAnimation.
     */
    private void initListener(){
        /**第一张图片动画**/
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImage1, "scaleX", 0.6f,1.0f);
        // The four motion animators of a slot share 4500 ms, so they finish together.
        scaleX.setDuration(4500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImage1, "scaleY", 0.6f,1.0f);
        scaleY.setDuration(4500);
        // Slot 1 moves left by dp_30 and up by dp_102; negative values move left and up, and
        // getDimensionPixelSize turns the dimens into pixels.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mImage1, "translationX", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_30));
        translationX.setDuration(4500);
        ObjectAnimator translationY= ObjectAnimator.ofFloat(mImage1, "translationY", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_102));
        translationY.setDuration(4500);
        // No duration is set, so this uses the 300 ms default and animates from the view's current
        // alpha, which is 0 after a previous fade, back to 1.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mImage1, "alpha", 1.0f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mImage1, "alpha", 1.0f, 0.0f);
        // The fade length sets when slot 1 finishes; slots finish at different times because these
        // lengths differ.
        alpha2.setDuration(800);
        set=new AnimatorSet();
        // Everything passed to with() starts together with scaleX; before(alpha2) starts the fade
        // when scaleX, the play() animator, ends at 4500 ms.
        set.play(scaleX).with(scaleY).with(translationY).with(translationX).with(alpha).before(alpha2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the flag lets a set that was canceled earlier chain normally once
                // restarted. The slot becomes visible only now, 50 ms after playAnimation hid it.
                isCancel1=false;
                mImage1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel from playAnimation also ends the set; returning here keeps that forced
                // end from starting another round over the new one.
                if(isCancel1==true){
                    return;
                }
                // Slot 1 is the loop point only for a one-icon group; it then replays the selected
                // box's full icon list from its first nine.
                if(picNum==1){
                    // The box list may have been replaced or emptied since this round began, so
                    // the stored index is checked again before use.
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel1=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第二张图片**/
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mImage2, "scaleX", 0.6f,1.0f);
        scaleX2.setDuration(4500);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mImage2, "scaleY", 0.6f,1.0f);
        scaleY2.setDuration(4500);
        // Slot 2 moves right by dp_30 and up by dp_65, then fades over 1000 ms, ending at 5500 ms.
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(mImage2, "translationX", 0f, getResources().getDimensionPixelSize(R.dimen.dp_30));
        translationX2.setDuration(4500);
        ObjectAnimator translationY2= ObjectAnimator.ofFloat(mImage2, "translationY", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_65));
        translationY2.setDuration(4500);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(mImage2, "alpha", 1.0f);
        ObjectAnimator alpha4 = ObjectAnimator.ofFloat(mImage2, "alpha", 1.0f, 0.0f);
        alpha4.setDuration(1000);
        set2=new AnimatorSet();
        set2.play(scaleX2).with(scaleY2).with(translationY2).with(translationX2).with(alpha3).before(alpha4);
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel2=false;
                mImage2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel2==true){
                    return;
                }
                // Loops only for a two-icon group. Slot 2 ends at 5500 ms, after slot 1 at 5300
                // ms, so both icons have faded before the replay.
                if(picNum==2){
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel2=true;

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第三张图片**/
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(mImage3, "scaleX", 0.6f,1.0f);
        scaleX3.setDuration(4500);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(mImage3, "scaleY", 0.6f,1.0f);
        scaleY3.setDuration(4500);
        // Slot 3 moves right by dp_50 and up by dp_85, then fades over 1400 ms, ending at 5900 ms.
        ObjectAnimator translationX3 = ObjectAnimator.ofFloat(mImage3, "translationX", 0f, getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationX3.setDuration(4500);
        ObjectAnimator translationY3= ObjectAnimator.ofFloat(mImage3, "translationY", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_85));
        translationY3.setDuration(4500);
        ObjectAnimator alpha5 = ObjectAnimator.ofFloat(mImage3, "alpha", 1.0f);
        ObjectAnimator alpha6 = ObjectAnimator.ofFloat(mImage3, "alpha", 1.0f, 0.0f);
        alpha6.setDuration(1400);
        set3=new AnimatorSet();
        set3.play(scaleX3).with(scaleY3).with(translationY3).with(translationX3).with(alpha5).before(alpha6);
        set3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel3=false;
                mImage3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel3==true){
                    return;
                }
                // For a three-icon group, slot 3 ends last (5900 ms against 5300 and 5500), so the
                // replay starts after all three have faded.
                if(picNum==3){
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel3=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第四张图片**/
        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(mImage4, "scaleX", 0.6f,1.0f);
        scaleX4.setDuration(4500);
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(mImage4, "scaleY", 0.6f,1.0f);
        scaleY4.setDuration(4500);
        // Slot 4 moves right by dp_85 and up by dp_30, then fades over 1600 ms, ending at 6100 ms.
        ObjectAnimator translationX4 = ObjectAnimator.ofFloat(mImage4, "translationX", 0f, getResources().getDimensionPixelSize(R.dimen.dp_85));
        translationX4.setDuration(4500);
        ObjectAnimator translationY4= ObjectAnimator.ofFloat(mImage4, "translationY", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_30));
        translationY4.setDuration(4500);
        ObjectAnimator alpha7 = ObjectAnimator.ofFloat(mImage4, "alpha", 1.0f);
        ObjectAnimator alpha8 = ObjectAnimator.ofFloat(mImage4, "alpha", 1.0f, 0.0f);
        alpha8.setDuration(1600);
        set4=new AnimatorSet();
        set4.play(scaleX4).with(scaleY4).with(translationY4).with(translationX4).with(alpha7).before(alpha8);
        set4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel4=false;
                mImage4.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel4==true){
                    return;
                }
                // For a four-icon group, slot 4 at 6100 ms is the last of slots 1 to 4 to finish.
                if(picNum==4){
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel4=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第五张图片**/
        ObjectAnimator scaleX5 = ObjectAnimator.ofFloat(mImage5, "scaleX", 0.6f,1.0f);
        scaleX5.setDuration(4500);
        ObjectAnimator scaleY5 = ObjectAnimator.ofFloat(mImage5, "scaleY", 0.6f,1.0f);
        scaleY5.setDuration(4500);
        // Slot 5 moves right by dp_90 and down by dp_50, then fades over 1000 ms, ending at 5500
        // ms.
        ObjectAnimator translationX5 = ObjectAnimator.ofFloat(mImage5, "translationX", 0f, getResources().getDimensionPixelSize(R.dimen.dp_90));
        translationX5.setDuration(4500);
        ObjectAnimator translationY5= ObjectAnimator.ofFloat(mImage5, "translationY", 0f, getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationY5.setDuration(4500);
        ObjectAnimator alpha9 = ObjectAnimator.ofFloat(mImage5, "alpha", 1.0f);
        ObjectAnimator alpha10 = ObjectAnimator.ofFloat(mImage5, "alpha", 1.0f, 0.0f);
        alpha10.setDuration(1000);
        set5=new AnimatorSet();
        set5.play(scaleX5).with(scaleY5).with(translationY5).with(translationX5).with(alpha9).before(alpha10);
        set5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel5=false;
                mImage5.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel5==true){
                    return;
                }
                // For a five-icon group, slot 5 ends at 5500 ms while slots 3 and 4 are still
                // fading; the replay's playAnimation cancels those running sets before restarting
                // them.
                if(picNum==5){
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel5=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第六张图片**/
        ObjectAnimator scaleX6 = ObjectAnimator.ofFloat(mImage6, "scaleX", 0.6f,1.0f);
        scaleX6.setDuration(4500);
        ObjectAnimator scaleY6 = ObjectAnimator.ofFloat(mImage6, "scaleY", 0.6f,1.0f);
        scaleY6.setDuration(4500);
        // translationX runs from 0 to 0, so slot 6 only moves down, by dp_80, and ends at 4500+900
        // = 5400 ms.
        ObjectAnimator translationX6 = ObjectAnimator.ofFloat(mImage6, "translationX", 0f, 0f);
        translationX6.setDuration(4500);
        ObjectAnimator translationY6= ObjectAnimator.ofFloat(mImage6, "translationY", 0f, getResources().getDimensionPixelSize(R.dimen.dp_80));
        translationY6.setDuration(4500);
        ObjectAnimator alpha11 = ObjectAnimator.ofFloat(mImage6, "alpha", 1.0f);
        ObjectAnimator alpha12 = ObjectAnimator.ofFloat(mImage6, "alpha", 1.0f,0f);
        alpha12.setDuration(900);
        set6=new AnimatorSet();
        set6.play(scaleX6).with(scaleY6).with(translationY6).with(translationX6).with(alpha11).before(alpha12);
        set6.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel6=false;
                mImage6.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel6==true){
                    return;
                }
                // For a six-icon group, slot 6 ends at 5400 ms while slots 3, 4 and 5 still run;
                // playAnimation cancels each running set before restarting it.
                if(picNum==6){
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel6=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第七张图片**/
        ObjectAnimator scaleX7 = ObjectAnimator.ofFloat(mImage7, "scaleX", 0.6f,1.0f);
        scaleX7.setDuration(4500);
        ObjectAnimator scaleY7 = ObjectAnimator.ofFloat(mImage7, "scaleY", 0.6f,1.0f);
        scaleY7.setDuration(4500);
        // Slot 7 moves left by dp_100 and down by dp_50, then fades over 1500 ms, ending at 6000
        // ms.
        ObjectAnimator translationX7 = ObjectAnimator.ofFloat(mImage7, "translationX", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_100));
        translationX7.setDuration(4500);
        ObjectAnimator translationY7= ObjectAnimator.ofFloat(mImage7, "translationY", 0f, getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationY7.setDuration(4500);
        ObjectAnimator alpha13 = ObjectAnimator.ofFloat(mImage7, "alpha", 1.0f);
        ObjectAnimator alpha14 = ObjectAnimator.ofFloat(mImage7, "alpha", 1.0f,0f);
        alpha14.setDuration(1500);
        set7=new AnimatorSet();
        set7.play(scaleX7).with(scaleY7).with(translationY7).with(translationX7).with(alpha13).before(alpha14);
        set7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel7=false;
                mImage7.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel7==true){
                    return;
                }
                // For a seven-icon group, slot 7 ends at 6000 ms while slot 4 still runs until
                // 6100 ms; the replay cancels it first.
                if(picNum==7){
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel7=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第八张图片**/
        ObjectAnimator scaleX8 = ObjectAnimator.ofFloat(mImage8, "scaleX", 0.6f,1.0f);
        scaleX8.setDuration(4500);
        ObjectAnimator scaleY8 = ObjectAnimator.ofFloat(mImage8, "scaleY", 0.6f,1.0f);
        scaleY8.setDuration(4500);
        // Slot 8 moves left by dp_80 and down by dp_20, then fades over 1200 ms, ending at 5700
        // ms.
        ObjectAnimator translationX8 = ObjectAnimator.ofFloat(mImage8, "translationX", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_80));
        translationX8.setDuration(4500);
        ObjectAnimator translationY8= ObjectAnimator.ofFloat(mImage8, "translationY", 0f, getResources().getDimensionPixelSize(R.dimen.dp_20));
        translationY8.setDuration(4500);
        ObjectAnimator alpha15 = ObjectAnimator.ofFloat(mImage8, "alpha", 1.0f);
        ObjectAnimator alpha16 = ObjectAnimator.ofFloat(mImage8, "alpha", 1.0f,0f);
        alpha16.setDuration(1200);
        set8=new AnimatorSet();
        set8.play(scaleX8).with(scaleY8).with(translationY8).with(translationX8).with(alpha15).before(alpha16);
        set8.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel8=false;
                mImage8.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel8==true){
                    return;
                }
                // For an eight-icon group, slot 8 ends at 5700 ms with slots 3, 4 and 7 still
                // running; the replay cancels them first.
                if(picNum==8){
                    if(curPosition==-1||curPosition>=mList.size()){
                        return;
                    }
                    repeatNum=1;
                    playAnimation(mList.get(curPosition).getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel8=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**第九张图片**/
        ObjectAnimator scaleX9 = ObjectAnimator.ofFloat(mImage9, "scaleX", 0.6f,1.0f);
        scaleX9.setDuration(4500);
        ObjectAnimator scaleY9 = ObjectAnimator.ofFloat(mImage9, "scaleY", 0.6f,1.0f);
        scaleY9.setDuration(4500);
        // Slot 9 moves left by dp_80 and up by dp_50, then fades over 2000 ms, ending at 6500 ms,
        // after every other slot.
        ObjectAnimator translationX9 = ObjectAnimator.ofFloat(mImage9, "translationX", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_80));
        translationX9.setDuration(4500);
        ObjectAnimator translationY9= ObjectAnimator.ofFloat(mImage9, "translationY", 0f, 0-getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationY9.setDuration(4500);
        ObjectAnimator alpha17 = ObjectAnimator.ofFloat(mImage9, "alpha", 1.0f);
        ObjectAnimator alpha18 = ObjectAnimator.ofFloat(mImage9, "alpha", 1.0f,0f);
        alpha18.setDuration(2000);
        set9=new AnimatorSet();
        set9.play(scaleX9).with(scaleY9).with(translationY9).with(translationX9).with(alpha17).before(alpha18);
        set9.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel9=false;
                mImage9.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isCancel9==true){
                    return;
                }
                //末尾图片可重复播放，步长为9
                if(curPosition==-1||curPosition>=mList.size()||mList.get(curPosition).getGoodsIcons().size()<9){
                    return;
                }
                List<String> arr=new ArrayList<>();
                // At least nine icons remain from index repeatNum*9, so the next full group plays
                // and the page advances. Example with 18 icons and repeatNum 1: 18-9 = 9, so icons
                // 9-17 play and repeatNum becomes 2.
                if((mList.get(curPosition).getGoodsIcons().size()-repeatNum*9)>=9){
                    for (int i=0;i<9;i++){
                        arr.add(mList.get(curPosition).getGoodsIcons().get(repeatNum*9+i));
                    }
                    repeatNum++;
                }else if((mList.get(curPosition).getGoodsIcons().size()-repeatNum*9)==0){
                    if(mList.get(curPosition).getGoodsIcons().size()>=9){
                        for(int i=0;i<9;i++){
                            arr.add(mList.get(curPosition).getGoodsIcons().get(i));
                        }
                    }
                    repeatNum=1;
                }else {
                    // Fewer than nine remain, so only the tail plays and repeatNum is left
                    // unchanged. With 12 icons and repeatNum 1, icons 9-11 play, picNum becomes 3,
                    // and slot 3's end listener then replays the full list.
                    for(int i=0;i<(mList.get(curPosition).getGoodsIcons().size()-repeatNum*9);i++){
                        arr.add(mList.get(curPosition).getGoodsIcons().get(repeatNum*9+i));
                    }
                }
                // playAnimation sets picNum from arr, which decides whether slot 9 or a lower slot
                // drives the next round.
                playAnimation(arr);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel9=true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 开始执行动画
     */
    private void playAnimation(List<String> arr){
        // picNum is stored before the hidden check, so it tracks the latest list even when nothing
        // plays. While the fragment is hidden, this returns without starting any set, so the end
        // listeners' calls stop the loop after the current round; onHiddenChanged restarts it when
        // shown.
        picNum=arr.size();
        if(isHidden()){
            return;
        }
        // If any slot view is null because no view is bound, a late end callback or reply does
        // nothing here.
        if(mImage1==null||mImage2==null||mImage3==null||mImage4==null||mImage5==null||mImage6==null||mImage7==null||mImage8==null||mImage9==null){
            return;
        }
        // Every slot is hidden first; only slots that receive an icon below are shown again, by
        // their set's onAnimationStart 50 ms later. With an arr of 3, slots 4 to 9 stay gone.
        mImage1.setVisibility(View.GONE);
        mImage2.setVisibility(View.GONE);
        mImage3.setVisibility(View.GONE);
        mImage4.setVisibility(View.GONE);
        mImage5.setVisibility(View.GONE);
        mImage6.setVisibility(View.GONE);
        mImage7.setVisibility(View.GONE);
        mImage8.setVisibility(View.GONE);
        mImage9.setVisibility(View.GONE);
        // Slot k is filled only when arr has more than k-1 entries, and entries past the ninth are
        // ignored. An empty arr leaves all slots hidden, and with picNum 0 no listener continues
        // the loop.
        if(arr.size()>0){
            FrescoUtil.display(mImage1,arr.get(0),true);
            // Canceling a running set fires its listener with the cancel flag set, so its end
            // callback does not chain. Only the sets of slots being filled are canceled here.
            if(set.isRunning()){
               set.cancel();
            }
            // start runs 50 ms later, after this method returns, through a Handler on the calling
            // thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set.start();
                }
            },50);
        }
        if(arr.size()>1){
            FrescoUtil.display(mImage2,arr.get(1),true);
            if(set2.isRunning()){
                set2.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set2.start();
                }
            },50);
        }
        if(arr.size()>2){
            FrescoUtil.display(mImage3,arr.get(2),true);
            if(set3.isRunning()){
                set3.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set3.start();
                }
            },50);
        }
        if(arr.size()>3){
            FrescoUtil.display(mImage4,arr.get(3),true);
            if(set4.isRunning()){
                set4.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set4.start();
                }
            },50);
        }
        if(arr.size()>4){
            FrescoUtil.display(mImage5,arr.get(4),true);
            if(set5.isRunning()){
                set5.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set5.start();
                }
            },50);
        }
        if(arr.size()>5){
            FrescoUtil.display(mImage6,arr.get(5),true);
            if(set6.isRunning()){
                set6.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set6.start();
                }
            },50);
        }
        if(arr.size()>6){
            FrescoUtil.display(mImage7,arr.get(6),true);
            if(set7.isRunning()){
                set7.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set7.start();
                }
            },50);
        }
        if(arr.size()>7){
            FrescoUtil.display(mImage8,arr.get(7),true);
            if(set8.isRunning()){
                set8.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set8.start();
                }
            },50);
        }
        if(arr.size()>8){
            FrescoUtil.display(mImage9,arr.get(8),true);
            if(set9.isRunning()){
                set9.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    set9.start();
                }
            },50);
        }
    }

    @Override
    public void showResult(String result, String data, String url) {
        // Stops the pull-to-refresh spinner for every reply, including failures and replies to
        // requests that a pull did not start.
        if(mSwipeContainer!=null){
            mSwipeContainer.setRefreshing(false);
        }
        // Only result "0" is handled, and only while the view is there: a reply can arrive after
        // the screen is closed and unbound. Any other result changes nothing but the spinner.
        if(result.equals("0")&&getView()!=null){
            // Counters change only for keys present in the reply, so a missing key leaves the old
            // number shown; getIntValue converts the JSON value to an int.
            if(url.equals("app/index/get/count")){
                if(!Common.empty(data)){
                    JSONObject jsonObject= JSON.parseObject(data);
                    if(jsonObject.containsKey("boxCount")){
                        mNumTideBox.setText(jsonObject.getIntValue("boxCount"));
                    }
                    if(jsonObject.containsKey("fbCount")){
                        mNumTideCoin.setText(jsonObject.getIntValue("fbCount"));
                    }
                    if(jsonObject.containsKey("fragmentCount")){
                        mNumFragment.setText(jsonObject.getIntValue("fragmentCount"));
                    }
                }
            }else if(url.equals("app/index/save/box/order")){
                // Reply to the order placed from the open-box dialog; its fields become the extras
                // PayActivity opens with. Missing keys are left out of the Bundle rather than
                // stored, and orderType is always "1".
                if(!Common.empty(data)){
                    JSONObject jsonObject=JSON.parseObject(data);
                    Bundle b=new Bundle();
                    if(jsonObject.containsKey("id")){
                        b.putString("orderId",jsonObject.getString("id"));
                    }
                    if(jsonObject.containsKey("boxId")){
                        b.putString("boxId",jsonObject.getString("boxId"));
                    }
                    b.putString("orderType","1");
                    if(jsonObject.containsKey("orderPrice")){
                        b.putString("orderPrice",jsonObject.getString("orderPrice"));
                    }
                    Common.openActivity(getActivity(), PayActivity.class,b);
                }
            }else if(url.equals("app/index/get/box/list")){
                // The old list is dropped even when the reply is empty; curPosition then keeps its
                // old value, which the size checks elsewhere catch.
                mList.clear();
                if(!Common.empty(data)){
                    // repeatNum resets only when a new list is parsed, since playAnimation below
                    // starts from the first nine icons.
                    repeatNum=1;
                    mList.addAll(JSON.parseArray(data,TideboxListModel_HomePage.class));
                }
                // A non-empty list always selects its first box, replacing any earlier selection,
                // so a refresh selects box 0 again.
                if(mList.size()>0){
                    mList.get(0).setCheck(true);
                    curPosition=0;
                    //图片
                    FrescoUtil.display(btnBuyTidebox,mList.get(0).getIcon());
                    //价格
                    mPrice.setText(mList.get(0).getPrice());
                    playAnimation(mList.get(0).getGoodsIcons());
                }
                // Notified after the selection, so item 0's checked state is drawn in the same
                // pass.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every click target must be listed here for the switch below to receive it.
     */
    @OnClick({R.id.btnBuyTidebox, R.id.btnPreview, R.id.mImage1, R.id.mImage2, R.id.mImage3, R.id.mImage4, R.id.mImage5, R.id.mImage6, R.id.mImage7, R.id.mImage8, R.id.mImage9, R.id.mLayout_TideCoin, R.id.mLayout_TideBox, R.id.mLayout_Fragment, R.id.btnOpenTideBox, R.id.btnLookRule})
    public void onViewClicked(View view) {
        // Common.isFastClick filters repeated taps before any branch runs.
        if (Common.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btnBuyTidebox:
            case R.id.btnPreview:
                // Guards against no selection (-1) and against an old index after the list shrank.
                if(curPosition>=mList.size()||curPosition==-1){
                    ToastUtil.showShort("暂无九盒数据");
                    return;
                }
                Bundle b=new Bundle();
                // The preview screen receives only the selected box's id, under the key boxId.
                b.putString("boxId",mList.get(curPosition).getId());
                Common.openActivity(getActivity(), BoxPreviewActivity.class,b);
                break;
            // Slot taps are consumed without any action.
            case R.id.mImage1:
            case R.id.mImage2:
            case R.id.mImage3:
            case R.id.mImage4:
            case R.id.mImage5:
            case R.id.mImage6:
            case R.id.mImage7:
            case R.id.mImage8:
            case R.id.mImage9:
                break;
            case R.id.mLayout_TideCoin:
                // Each counter opens MyWarehouseActivity on a different index: coin 0, fragment 1,
                // box 2.
                Bundle b2=new Bundle();
                b2.putInt("index",0);
                Common.openActivity(getActivity(), MyWarehouseActivity.class,b2);
                break;
            case R.id.mLayout_TideBox:
                Bundle b3=new Bundle();
                b3.putInt("index",2);
                Common.openActivity(getActivity(), MyWarehouseActivity.class,b3);
                break;
            case R.id.mLayout_Fragment:
                Bundle b4=new Bundle();
                b4.putInt("index",1);
                Common.openActivity(getActivity(), MyWarehouseActivity.class,b4);
                break;
            case R.id.btnOpenTideBox:
                if(mList.size()<=curPosition||curPosition==-1){
                    ToastUtil.showShort("没有可供开启的九盒");
                    return;
                }
                // The dialog gets the selected model. The order request is sent from its callback,
                // and the reply, handled in showResult, opens PayActivity.
                BuyTideBoxDialog dialog=new BuyTideBoxDialog(getActivity(),mList.get(curPosition));
                dialog.setOnBuyTideboxClick(new BuyTideBoxDialog.OnBuyTideboxClick() {
                    @Override
                    public void onBuyTideboxClick(final String num) {
                        HashMap<String,String> map=new HashMap<>();
                        // curPosition is read when the user confirms in the dialog, not when the
                        // dialog opened; num is sent as the dialog gives it, under count.
                        map.put("boxId",mList.get(curPosition).getId());
                        map.put("count",num);
                        new HttpsPresenter(HomepageFragment.this,(MainActivity)getActivity()).request(map,"app/index/save/box/order");
                    }
                });
                dialog.show();
                break;
            case R.id.btnLookRule:
                Bundle b5=new Bundle();
                // Opens the rules page in WebViewActivity, passing its title and a type string as
                // extras.
                b5.putString("title","查看规则");
                b5.putString("type","lookRule");
                Common.openActivity(getActivity(), WebViewActivity.class,b5);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to shown does anything here. While hidden, playAnimation's own isHidden
        // check stops the loop.
        if(hidden==false){
            HashMap<String,String> map=new HashMap<>();
            // Counts need a stored token, so they are fetched only when one exists; the box list
            // is not fetched again here.
            if(!Common.empty(AppConfigManager.getInitedAppConfig().getToken())){
                new HttpsPresenter(this,(MainActivity)getActivity()).request(map,"app/index/get/count",false);
            }
            isTransparentStatusAndTextColor(false);
            // Replays the selected box from its first group, because the loop stopped while the
            // fragment was hidden.
            if(curPosition!=-1&&curPosition<mList.size()){
                repeatNum=1;
                playAnimation(mList.get(curPosition).getGoodsIcons());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips this and gets its counts from onHiddenChanged when it is shown.
        // Unlike onHiddenChanged, this does not restart the animation.
        if(isHidden()==false){
            isTransparentStatusAndTextColor(false);
            HashMap<String,String> map=new HashMap<>();
            if(!Common.empty(AppConfigManager.getInitedAppConfig().getToken())){
                new HttpsPresenter(this,(MainActivity)getActivity()).request(map,"app/index/get/count",false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The same empty map goes to both requests. Counts are requested only with a stored token,
        // the list always; the first reply to arrive stops the spinner in showResult, and the list
        // reply reselects box 0.
        HashMap<String,String> map=new HashMap<>();
        if(!Common.empty(AppConfigManager.getInitedAppConfig().getToken())){
            new HttpsPresenter(this,(MainActivity)getActivity()).request(map,"app/index/get/count",false);
        }
        new HttpsPresenter(this,(MainActivity)getActivity()).request(map,"app/index/get/box/list",false);
    }

    /**
     * Returns the box count last shown in mNumTideBox, not a fresh server value; before any count
     * reply it is whatever the TipView starts with.
     */
    public int getBoxNum(){
        return mNumTideBox.getText();
    }
}
