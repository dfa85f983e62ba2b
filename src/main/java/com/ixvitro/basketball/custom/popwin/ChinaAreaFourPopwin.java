/*
 * Lets the user drill down through four levels of areas in China, from province to town, one list
 * at a time. The caller's results list holds the path chosen so far and is changed in place: a row
 * tap appends an entry and the header text removes the last one. Each change reloads the list
 * through model.getChinaArea with the code of the deepest choice. The path is reported through
 * ChinaAreaListener once four levels are picked, or from the second label at any level when
 * isChoose is true. model is registered with EventBus on construction and unregistered in dismiss.
 */
package com.ixvitro.basketball.custom.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.model.ChinaAreaModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全国地区 四级联动 pop
 */

public class ChinaAreaFourPopwin extends PopupWindow implements View.OnClickListener {
    protected LayoutInflater inflater;
    protected View mainView;
    private Context context;
    private ListView listView;
    private ItemAdapter adapter;
    private List<ChinaAreaDTO> lists = new ArrayList<>();
    /**
     * One label per level, indexed by results.size(), so results must hold at most three entries
     * whenever getNetData runs.
     */
    private  String text[]={"所有省份","所有城市","所有区域","所有城镇"};
    private TextView textView1;
    private TextView textView2;
    private TextView textViewArea;
    private ChinaAreaModel model;
    private boolean isChoose;
	  private List<ChinaAreaDTO> results;
	private ChinaAreaListener chinaAreaListener;
	public interface ChinaAreaListener{
	   void onChinaAreaChange(List<ChinaAreaDTO> result);
   }

   public ChinaAreaFourPopwin(TextView textView,List<ChinaAreaDTO> results, Context context, ChinaAreaListener chinaAreaListener,boolean isChoose) {
       super(context);
       this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
       this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
       this.results=results;
       this.context = context;
       this.textViewArea=textView;
       this.chinaAreaListener=chinaAreaListener;
       this.isChoose=isChoose;
       model=new ChinaAreaModel(this,context);
       EventBus.getDefault().register(model);
       this.init();
   }
   protected void init(){
       inflater = LayoutInflater.from(context);
       mainView = inflater.inflate(R.layout.china_area_popwin, null);
       setContentView(mainView);
       listView=(ListView)mainView.findViewById(R.id.china_area_popwin_lv);
       textView1=(TextView)mainView.findViewById(R.id.china_area_popwin_tv_1);
       textView2=(TextView)mainView.findViewById(R.id.china_area_popwin_tv_2);
       textView1.setOnClickListener(this);
       textView2.setOnClickListener(this);
       adapter=new ItemAdapter();
       listView.setAdapter(adapter);
       initPopwin();
       getNetData();//请求网络
   }

     private void getNetData(){
     // The label names the level now being chosen; for example, one saved province selects
     // text[1], the all-cities label.
     textView2.setText(text[results.size()]);
     //顶部布局显示
     if (results.size()>0){
         // Names are joined with two trailing spaces each, so entries A and B give "A  B  ".
         String names="";
         for (ChinaAreaDTO dto:results) {
             names+=dto.name+"  ";
         }
         textView1.setText(names);
     }else {
         textView1.setText("");
     }
     // Passes the parent code together with the level, which equals the number of choices made so
     // far.
     model.getChinaArea(getCode(),results.size());
     }

     /**
      * Maps the depth of results to the code of its deepest entry: 0 gives "0", 1 the first
      * entry's provinceId, 2 the second's citycode and 3 the third's adcode. Any other size
      * returns an empty string.
      */
     public String getCode(){
      String code="";
      switch (results.size()){

          case 0:
              code ="0";
              break;
          case 1:
              code=results.get(0).provinceId+"";
              break;
          case 2:
              code=results.get(1).citycode;
              break;
          case 3:
              code=results.get(2).adcode;
              break;
      }
          return code;
     }

       protected void initPopwin(){
           // The anchor is tinted while the popup is open; dismiss restores it.
           textViewArea.setTextColor(context.getResources().getColor(R.color.RUNING));
           mainView.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
					 dismiss();
					  textViewArea.setTextColor(context.getResources().getColor(R.color.text_color));
                   return true;
               }
           });
           this.setBackgroundDrawable(new BitmapDrawable());
           this.setFocusable(true);
       }
    @Override
    public void dismiss() {
        super.dismiss();
      textViewArea.setTextColor(context.getResources().getColor(R.color.text_color));
        // Unregistering here ties the model's EventBus lifetime to the popup, whichever path
        // closes it.
        EventBus.getDefault().unregister(model);
    }
    /**
     * 请求网络成功回调
     * @param items
     */
    public void doSuccess( List<ChinaAreaDTO> items){
        // Entry point for a loaded level: replaces the rows, refreshes the list and scrolls back
        // to the top for the new level.
        adapter.updateItems(items);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }
    /**
     * 请求网络失败
     * @param msg
     */
    public void doFailure(String msg){
        ToastUtil.showShortToast(context,msg);
        // A failed load closes the popup, which also unregisters the model.
        this.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.china_area_popwin_tv_1:
                // Steps back one level and reloads that level's list; it does nothing when no
                // choice has been made.
                if (results.size()>0) {
					results.remove(results.size()-1);
                    getNetData();
                }
                break;
            case R.id.china_area_popwin_tv_2:
                   // Only when isChoose is set is the current path, possibly empty or partial,
                   // reported as it stands; the popup then closes.
                   if (results.size()>=0&&isChoose){//允许任意级别选择时直接结束
                        chinaAreaListener.onChinaAreaChange(results);
                        dismiss();
                   }
                break;
        }
    }
   private class ItemAdapter extends BaseAdapter{
           private Holder holder;

           @Override
           public int getCount(){
               return lists.size();
           }
           @Override
           public Object getItem(int position){
               return lists.get(position);
           }
           @Override
           public long getItemId(int position){
               return position ;
           }
         public void updateItems(List<ChinaAreaDTO> items){
               // clear and addAll swap the contents under the list's lock. Callers must call
               // notifyDataSetChanged afterwards, as doSuccess does.
               synchronized (lists){
               lists.clear();
               lists.addAll(items);
               }
         }
           @Override
           public View getView(int position, View convertView, ViewGroup parent) {
               if (convertView == null) {
                   holder = new Holder();
                   convertView = inflater.inflate(R.layout.add_team_person_opwin_item, null);
                   holder.totalView=convertView.findViewById(R.id.main_view);
                   holder.itemTv = (TextView) convertView.findViewById(R.id.content_tv);
                   convertView.setTag(holder);
               } else {
                   holder = (Holder) convertView.getTag();
               } holder.itemTv.setText(lists.get(position).name);
            holder.totalView.setBackgroundResource(R.drawable.bottom_popwin_btn_selector);
               holder.totalView.setOnClickListener(new ClickListener(position));
               return convertView;
           }
           private class Holder{
               private View totalView;
               private TextView itemTv;

           }
           private class ClickListener implements View.OnClickListener{
               private int position;
               public ClickListener(int position) {
                   this.position = position;
               }
               @Override
               public void onClick(View v) {
				   // The tapped row joins the path. The fourth pick (province, city, district,
				   // then town) completes it and reports the same results object; any earlier pick
				   // loads the next level.
				   results.add(lists.get(position));
				   if (results.size()==4){
					   chinaAreaListener.onChinaAreaChange(results);
					   dismiss();
				   }else {
					   getNetData();
				   }
               }
           }
   }

}
