/*
 * Lists every Aria download task in a RecyclerView and keeps rows current as Aria reports task
 * events, which reach the public task methods through the listener proxy. initData registers with
 * Aria, loads the task list in reversed order and builds the adapter, so mAdapter stays null until
 * it runs. A switch panel, animated between two cards as in BrowserActivity, offers two entries
 * that remove all tasks and clear the list.
 */
package com.app.atlas;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.DownClickListener;
import app.callback.HlxFragmentListener;
import app.callback.MainClickListener;
import app.callback.ViewClickListener;

import com.app.fgrjk.adapter.DownAdapter;
import com.app.fgrjk.adapter.SwitchListAdapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ActivityDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;

import util.SwitchViewAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownActivity extends BaseActivity<ActivityDownBinding>{
    /**
     * Created in initData; every task callback dereferences it with no null check.
     */
    private DownAdapter mAdapter;
    /**
     * List handed to DownAdapter; the removal entries clear it before telling the adapter to
     * redraw.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    public void onPre(DownloadTask task){
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task){
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task){
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskComplete(DownloadTask task){
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Only this callback guards against a null task or entity; a failure report without an entity
     * leaves the rows as they are.
     */
    public void taskFail(DownloadTask task){
        if(task != null && task.getEntity() != null){
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskResume(DownloadTask task){
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Running ticks update progress only, through setProgress rather than updateState.
     */
    public void taskRunning(DownloadTask task){
        mAdapter.setProgress(task.getEntity());
    }

    public void taskStart(DownloadTask task){
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task){
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Both entries remove every Aria task, empty mData and redraw all rows; they differ only in
     * the boolean passed to removeAllTask.
     */
    public static void onSwitchItemClick(DownActivity activity,String[] switchItemId,View view,HashMap itemBean,int itemPosition){
        activity.binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchViewAnimator.transform(activity.binding.getRoot(),activity.binding.switchCard,activity.binding.iconCard);
        if(switchItemId[0].equals(itemBean.get(stringDecrypt("",'h')))){
            Aria.download(activity).removeAllTask(false);
            activity.mData.clear();
            activity.binding.rv.getAdapter().notifyDataSetChanged();
        }
        if(switchItemId[1].equals(itemBean.get(stringDecrypt("",'h')))){
            Aria.download(activity).removeAllTask(true);
            activity.mData.clear();
            activity.binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    public static void hideSwitchLayout(DownActivity activity,View view){
        activity.binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchViewAnimator.transform(activity.binding.getRoot(),activity.binding.switchCard,activity.binding.iconCard);
    }

    public static void showSwitchLayout(DownActivity activity,View view){
        activity.binding.switchLayout.setVisibility(View.VISIBLE);
        SwitchViewAnimator.transform(activity.binding.getRoot(),activity.binding.iconCard,activity.binding.switchCard);
    }

    public static void onBackClick(DownActivity activity,View view){
        activity.onBackPressed();
    }

    @Override
    public void initActivity(Bundle savedInstanceState){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.browser_color)
                .transparentNavigationBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        binding.back.setOnClickListener(new DownClickListener(1,this));
        SwitchViewAnimator.setCorners(context,binding.cardOne,18,18,0,0);
        SwitchViewAnimator.setCorners(context,binding.cardTwo,24,24,24,24);

        initData();
    }

    /**
     * Same pair-to-byte and chained-XOR decoding as in BrowserActivity, with its own constants, so
     * each class decodes only strings made for it.
     */
    public static String stringDecrypt(String string,int seed1) {
        try{
            //将字符串转换为字节数组
            int length = string.length()/2;
            char[] hexChars = string.toCharArray();
            byte[] bytes = new byte[length];
            for(int i = 0; i < length; i++){
                int pos = i*2;
                bytes[i] = (byte)(("").indexOf(hexChars[pos]) << 4 | ("").indexOf(hexChars[pos + 1]));
            }

            //异或运算
            byte seed2 = (byte)(seed1 ^ 29);
            //第一个字符
            bytes[0] = (byte)(bytes[0] ^ 106);
            //后面字符
            for(int i = 1; i < length; i++){
                bytes[i] = (byte)(bytes[i] ^ seed2 ^ bytes[i-1]);
            }

            return new String(bytes,"");
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData(){
        // Registers this activity with Aria so task events are delivered; this happens before the
        // adapter exists.
        Aria.download(context).register();
        // Keeps up to 9999 off-screen rows bound, so scrolling back to a row does not rebind it.
        binding.rv.setItemViewCacheSize(9999);
        // getTotalTaskList can return null, so only a non-empty result is copied; the reverse then
        // flips Aria's order and does nothing to an empty list.
        List<AbsEntity> data = Aria.download(this).getTotalTaskList();
        if(data != null && !data.isEmpty()){
            mData.addAll(data);
        }
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);

        //标签
        String[] switchId = new String[]{stringDecrypt("",'h'),stringDecrypt("",'h')};
        String[] switchIcon = new String[]{stringDecrypt("",'h'),stringDecrypt("",'h')};
        ArrayList<HashMap<String,Object>> switchData = new ArrayList<>();
        // Beans come from the id and icon arrays by index, so the two arrays must stay the same
        // length.
        for(int i = 0; i < switchId.length; i++){
            HashMap<String,Object> switchBean = new HashMap<>();
            switchBean.put(stringDecrypt("",'h'),switchId[i]);
            switchBean.put(stringDecrypt("",'h'),switchIcon[i]);
            switchData.add(switchBean);
        }
        BaseAdapter switchAdapter = new SwitchListAdapter(switchData);
        switchAdapter.setOnItemClickListener(new HlxFragmentListener(this,switchId));
        binding.switchRv.setAdapter(switchAdapter);

        binding.switchLayout.setOnClickListener(new ViewClickListener(1,this));
        binding.iconCard.setOnClickListener(new MainClickListener(1,this));
    }
}
