/*
 * Lets the user build the trigger conditions of a linkage from the Z-Wave devices under one
 * gateway and hands them back to the caller. loadData reads the gateway id, a mode flag and any
 * saved linkage from the intent, then one of two loaders fills the shared list with Condition rows
 * per device plus a final time-window row. Tapping a row opens a one-, two- or four-wheel picker
 * chosen by the row's attribute name, and the picked value is written into that row. Save returns
 * the adapter's conditions together with stime and etime as the activity result.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.AssociationAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.AssociationPageVO;
import com.jaltevel.zhome.model.Condition;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.FourPickPop;
import com.jaltevel.zhome.utils.TwoPickPop;
import com.jaltevel.zhome.utils.onePickPop;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class LinkConditionActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_condition)
    RecyclerView mRvCondition;
    private AssociationAdapter adapter;
    /**
     * Rows backing the adapter; the loaders append to it, one or more per device and then the
     * time-window row last.
     */
    private ArrayList<Condition> list = new ArrayList<>();
    private Device device;
    /**
     * Selects the loader: 0 builds rows with default values only, any other value also applies the
     * saved linkage's events.
     */
    private int type;
    private String deviceId;
    /**
     * Start and end of the active time window, whole day by default; replaced from saved data in
     * loadData or by the time picker, and returned on save.
     */
    private String stime = "00:00";
    private String etime = "23:59";
    /**
     * Existing linkage passed as "association_data"; null when no saved linkage is given, in which
     * case no saved values are applied.
     */
    private AssociationPageVO.ListBean mAssociationVO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_link_condition;
    }

    @Override
    public void initListener() {
        // adapter is created in initView, so initView must run before this method or the later
        // setmOnItemClickLitener call fails.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                } else if (id == R.id.tv_save) {
                    // The result carries stime and etime as string extras and the adapter's rows
                    // under "conditions"; putParcelableArrayList needs the rows to be Parcelable.
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    i.putExtra("stime", stime);
                    i.putExtra("etime", etime);
                    bundle.putParcelableArrayList("conditions", adapter.getConditions());
                    i.putExtras(bundle);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
        // Dispatches on the tapped row's attribute name; each branch edits the Condition at that
        // position and then refreshes only that row. An attribute matching no branch does nothing.
        adapter.setmOnItemClickLitener(new AssociationAdapter.OnItemClickLitener() {
            public void onItemClick(View view, int position, String atrb) {
                if (atrb.equals("71.6")) {
                    // Two options, on and off: on stores "16", anything else stores "17".
                    onePickPop t = new onePickPop(LinkConditionActivity.this);
                    t.showPopupWindow(getS1(0));
                    t.setItemClickListener(new onePickPop.onPopupClickListener() {
                        @Override
                        public void onSure(String times) {
                            if (times.equals(getString(R.string.on))) {
                                adapter.getConditions().get(position).setStrvalue("16");
                            } else {
                                adapter.getConditions().get(position).setStrvalue("17");
                            }
                            adapter.notifyItemChanged(position);
                        }
                    });
                } else if (atrb.equals("71.5")) {
                    // Same on/off choice, but on stores "02" and anything else "00".
                    onePickPop t = new onePickPop(LinkConditionActivity.this);
                    t.showPopupWindow(getS1(0));
                    t.setItemClickListener(new onePickPop.onPopupClickListener() {
                        @Override
                        public void onSure(String times) {
                            if (times.equals(getString(R.string.on))) {
                                adapter.getConditions().get(position).setStrvalue("02");
                            } else {
                                adapter.getConditions().get(position).setStrvalue("00");
                            }
                            adapter.notifyItemChanged(position);
                        }
                    });
                } else if (atrb.equals("71.7")) {
                    // Three options from getS1(1): someone stores "08", destroy stores "03", and
                    // the remaining option stores "0008".
                    onePickPop t = new onePickPop(LinkConditionActivity.this);
                    t.showPopupWindow(getS1(1));
                    t.setItemClickListener(new onePickPop.onPopupClickListener() {
                        @Override
                        public void onSure(String times) {
                            if (times.equals(getString(R.string.someone))) {
                                adapter.getConditions().get(position).setStrvalue("08");
                            } else if (times.equals(getString(R.string.destroy))) {
                                adapter.getConditions().get(position).setStrvalue("03");
                            } else {
                                adapter.getConditions().get(position).setStrvalue("0008");
                            }
                            adapter.notifyItemChanged(position);
                        }
                    });
                } else if (atrb.equals("31.03.01") || atrb.equals("31.01.00") || atrb.equals("31.05.00")) {
                    // First wheel is always the comparison list; the second is the lux,
                    // temperature or percent list from getS2, chosen by attribute name.
                    TwoPickPop t = new TwoPickPop(LinkConditionActivity.this);
                    if (atrb.equals("31.03.01")) {
                        t.showPopupWindow(getS1(2), getS2(0));
                    } else if (atrb.equals("31.01.00")) {
                        t.showPopupWindow(getS1(2), getS2(1));
                    } else if (atrb.equals("31.05.00")) {
                        t.showPopupWindow(getS1(2), getS2(2));
                    }
                    t.setItemClickListener(new TwoPickPop.onPopupClickListener() {
                        @Override
                        public void onSure(String s1, String s2) {
                            // Maps the comparison label to its symbol; any label other than
                            // more-than or equal becomes "<".
                            if (s1.equals(getString(R.string.more_than))) {
                                adapter.getConditions().get(position).setCheckflag(">");
                            } else if (s1.equals(getString(R.string.equal))) {
                                adapter.getConditions().get(position).setCheckflag("=");
                            } else {
                                adapter.getConditions().get(position).setCheckflag("<");
                            }
                            // Lux labels lose their three-character unit, e.g. "250Lux" is stored
                            // as "250"; temperature and percent labels are stored with their unit,
                            // e.g. "25°C".
                            if (atrb.equals("31.03.01")) {
                                adapter.getConditions().get(position).setStrvalue(s2.substring(0, s2.length() - 3));
                            } else {
                                adapter.getConditions().get(position).setStrvalue(s2);
                            }
                            adapter.notifyItemChanged(position);
                        }
                    });
                } else if (atrb.equals("25")) {
                    FourPickPop t = new FourPickPop(LinkConditionActivity.this);
                    // Wheels are start hour, start minute, end hour, end minute. Every label
                    // begins with two digits, so substring(0, 2) takes the number: picks 08, 30,
                    // 18, 05 store "08:30~18:05" in the row and set stime "08:30", etime "18:05".
                    t.showPopupWindow(getHour(), getMinute(), getHour(), getMinute());
                    t.setItemClickListener(new FourPickPop.onPopupClickListener() {
                        @Override
                        public void onSure(String dayB, String dayM, String dayE, String nightM) {
                            adapter.getConditions().get(position).setStrvalue(dayB.substring(0, 2) + ":" + dayM.substring(0, 2) + "~" + dayE.substring(0, 2) + ":" + nightM.substring(0, 2));
                            stime = dayB.substring(0, 2) + ":" + dayM.substring(0, 2);
                            etime = dayE.substring(0, 2) + ":" + nightM.substring(0, 2);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.association_condition));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);
        mRvCondition.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssociationAdapter(this, list);
        mRvCondition.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The gateway id, mode and saved linkage all come from the starting intent; a missing
        // "type" extra counts as 0.
        deviceId = getIntent().getStringExtra("device_id");
        type = getIntent().getIntExtra("type", 0);
        mAssociationVO = (AssociationPageVO.ListBean) getIntent().getSerializableExtra("association_data");
        // Saved times must replace the defaults before loading, because loadLinkDevice builds its
        // time row from stime and etime.
        if (null != mAssociationVO) {
            stime = mAssociationVO.getStime();
            etime = mAssociationVO.getEtime();
        }

        if (type == 0)
            loadDevice();
        else
            loadLinkDevice();
    }

    /**
     * Looks up the gateway by id and lists its Z-Wave devices. Device types 6, 9 and 13 add one
     * row each; type 3 adds four rows (one "71.7" row and three sensor rows with empty value and
     * flag); other types add nothing.
     */
    private void loadLinkDevice() {
        device = DaoHelper.getGateway(deviceId);
        List<DeviceVO> deviceList = DaoHelper.listZWaveDevice(device);

        for (DeviceVO device : deviceList) {
            if (device.getDevice_type().equals("6")) {// 类型 6：开/关状态
                Condition c = new Condition();
                c.setName(device.getDevice_name());
                c.setNode(device.getNode_id());
                c.setStrvalue("17");
                c.setCheckflag("=");
                c.setAttrname("71.6");
                list.add(c);
            } else if (device.getDevice_type().equals("9")) {// 类型 9：开/关状态
                Condition c = new Condition();
                c.setName(device.getDevice_name());
                c.setNode(device.getNode_id());
                c.setStrvalue("00");
                c.setCheckflag("=");
                c.setAttrname("71.5");
                list.add(c);
            } else if (device.getDevice_type().equals("13")) {// 类型 13：有人/无人/破坏
                Condition c = new Condition();
                c.setName(device.getDevice_name());
                c.setNode(device.getNode_id());
                c.setStrvalue("08");
                c.setCheckflag("=");
                c.setAttrname("71.7");
                list.add(c);
            } else if (device.getDevice_type().equals("3")) {// 类型 3：有人/无人/破坏、光照、温度、湿度
                Condition c = new Condition();
                c.setName(device.getDevice_name());
                c.setNode(device.getNode_id());
                c.setStrvalue("00");
                c.setCheckflag("=");
                c.setAttrname("71.7");
                list.add(c);
                Condition c1 = new Condition();
                c1.setName(device.getDevice_name());
                c1.setNode(device.getNode_id());
                c1.setStrvalue("");
                c1.setCheckflag("");
                c1.setAttrname("31.03.01");
                list.add(c1);
                Condition c2 = new Condition();
                c2.setName(device.getDevice_name());
                c2.setNode(device.getNode_id());
                c2.setStrvalue("");
                c2.setCheckflag("");
                c2.setAttrname("31.01.00");
                list.add(c2);
                Condition c3 = new Condition();
                c3.setName(device.getDevice_name());
                c3.setNode(device.getNode_id());
                c3.setStrvalue("");
                c3.setCheckflag("");
                c3.setAttrname("31.05.00");
                list.add(c3);
            }
        }
        // The time-window row has no node and is pre-checked; its text comes from stime and etime,
        // e.g. "07:00~22:00".
        Condition scene = new Condition();
        scene.setStrvalue(stime + "~" + etime);
        scene.setIncheck(1);
        scene.setAttrname("25");
        list.add(scene);// 生效时间段
        // Overlays saved events: a row takes an event's value and flag and is marked checked when
        // both the node, compared as an integer, and the attribute match. Rows with an empty node,
        // such as the time row, are skipped; a non-numeric node id throws NumberFormatException.
        if (null != mAssociationVO) {
            for (AssociationPageVO.ListBean.EventsBean con : mAssociationVO.getEvents()) {
                for (Condition c : list) {
                    if (!TextUtils.isEmpty(c.getNode()) && Integer.parseInt(c.getNode()) == con.getNode()) {
                        if (con.getAttrib().equals(c.getAttrname())) {
                            c.setIncheck(1);
                            c.setStrvalue(con.getValuestr());
                            c.setCheckflag(con.getCheckflag());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the same rows in the same order as loadLinkDevice, except that type 13 starts at
     * "0008" and the time row is fixed at the whole day and left unchecked; no saved events are
     * applied.
     */
    private void loadDevice() {
        device = DaoHelper.getGateway(deviceId);
        List<DeviceVO> deviceList = DaoHelper.listZWaveDevice(device);
        for (DeviceVO device : deviceList) {
            if (device.getDevice_type().equals("6")) {// 类型 6：开/关状态
                Condition c = new Condition();
                c.setName(device.getDevice_name());
                c.setNode(device.getNode_id());
                c.setStrvalue("17");
                c.setCheckflag("=");
                c.setAttrname("71.6");
                list.add(c);
            } else if (device.getDevice_type().equals("9")) {// 类型 9：开/关状态
                Condition c = new Condition();
                c.setName(device.getDevice_name());
                c.setNode(device.getNode_id());
                c.setStrvalue("00");
                c.setCheckflag("=");
                c.setAttrname("71.5");
                list.add(c);
            } else if (device.getDevice_type().equals("13")) {// 类型 13：有人/无人/破坏
                Condition c = new Condition();
                c.setName(device.getDevice_name());
                c.setNode(device.getNode_id());
                c.setStrvalue("0008");
                c.setCheckflag("=");
                c.setAttrname("71.7");
                list.add(c);
            } else if (device.getDevice_type().equals("3")) {// 类型 3：有人/无人/破坏、光照、温度、湿度
                // The four passes add the "71.7" row and then the three sensor rows, the same
                // order the other loader uses.
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        Condition c = new Condition();
                        c.setName(device.getDevice_name());
                        c.setNode(device.getNode_id());
                        c.setStrvalue("00");
                        c.setCheckflag("=");
                        c.setAttrname("71.7");
                        list.add(c);
                    } else if (i == 1) {
                        Condition c1 = new Condition();
                        c1.setName(device.getDevice_name());
                        c1.setNode(device.getNode_id());
                        c1.setStrvalue("");
                        c1.setCheckflag("");
                        c1.setAttrname("31.03.01");
                        list.add(c1);
                    } else if (i == 2) {
                        Condition c2 = new Condition();
                        c2.setName(device.getDevice_name());
                        c2.setNode(device.getNode_id());
                        c2.setStrvalue("");
                        c2.setCheckflag("");
                        c2.setAttrname("31.01.00");
                        list.add(c2);
                    } else if (i == 3) {
                        Condition c3 = new Condition();
                        c3.setName(device.getDevice_name());
                        c3.setNode(device.getNode_id());
                        c3.setStrvalue("");
                        c3.setCheckflag("");
                        c3.setAttrname("31.05.00");
                        list.add(c3);
                    }
                }
            }
        }
        Condition scene = new Condition();
        scene.setStrvalue("00:00~23:59");
        scene.setAttrname("25");
        list.add(scene);// 生效时间段
    }

    /**
     * Option labels for the one- and two-wheel pickers: 0 on/off, 1 someone/nobody/destroy, 2 the
     * comparison words; any other position gives an empty list. The click handlers compare against
     * the same string resources, so both places must change together.
     */
    private List<String> getS1(int position) {
        List<String> list = new ArrayList<>();
        if (position == 0) {
            list.add(getString(R.string.on));
            list.add(getString(R.string.off));
        } else if (position == 1) {
            list.add(getString(R.string.someone));
            list.add(getString(R.string.nobody));
            list.add(getString(R.string.destroy));
        } else if (position == 2) {
            list.add(getString(R.string.more_than));
            list.add(getString(R.string.equal));
            list.add(getString(R.string.less_than));
        }
        return list;
    }

    /**
     * Value lists for the second wheel: 0 gives 65535 entries "1Lux" to "65535Lux" (starting at 1,
     * not 0), 1 gives "0°C" to "99°C", 2 gives "0%" to "99%", and any other position an empty
     * list.
     */
    private List<String> getS2(int position) {
        List<String> list = new ArrayList<>();
        if (position == 0) {
            for (int i = 0; i < 65535; i++) {
                list.add((i + 1) + "Lux");
            }
        } else if (position == 1) {
            for (int i = 0; i < 100; i++) {
                list.add(i + "\u00b0C");
            }
        } else if (position == 2) {
            for (int i = 0; i < 100; i++) {
                list.add(i + "%");
            }
        }
        return list;
    }

    private List<String> getHour() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single-digit hours are zero-padded so that each label starts with exactly two
            // digits, e.g. "07" plus the hour suffix; the time picker handler depends on this.
            if (String.valueOf(i).length() == 1) {
                list.add("0" + i + getString(R.string.hour));
            } else {
                list.add(i + getString(R.string.hour));
            }
        }
        return list;
    }

    private List<String> getMinute() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Minutes are padded the same way, 0 to 59 becoming "00" to "59" followed by the
            // minute suffix.
            if (String.valueOf(i).length() == 1) {
                list.add("0" + i + getString(R.string.minute));
            } else {
                list.add(i + getString(R.string.minute));
            }
        }
        return list;
    }
}
