/*
 * Creates or edits one network printer entry (a name, a four-part dotted address and a paper
 * width) and stores the whole printer list for a source as JSON in app preferences. initView
 * relies on type, editingInfo, ipList and typeOptions having been set by initData. The per-box
 * watchers move focus between the four address boxes as the user types. The width dialog changes
 * only a pending selectedType, which reaches the label on confirm. save and the delete dialog each
 * rewrite the full list under the same key, set RESULT_OK and finish.
 */
package com.velnora.lewaimai.shop.function.set;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.CheckBean;
import com.velnora.lewaimai.shop.bean.IPListInfo;
import com.velnora.lewaimai.shop.function.adapter.CheckSelectAdapter;
import com.velnora.lewaimai.shop.util.DialogUtils;
import com.velnora.lewaimai.shop.util.StringUtils;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class IpSetActivity extends BaseActivity {
    /**
     * Values of the "type" intent extra; the edit mode works on the entry passed as editingInfo,
     * matched against the list by id.
     */
    final static int TYPE_ADD = 0;
    final static int TYPE_EDIT = 1;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.et_create_edit_ip_name)
    EditText etIpName;
    @BindView(R.id.et_create_edit_ip_one)
    EditText etIpOne;
    @BindView(R.id.et_create_edit_ip_two)
    EditText etIpTwo;
    @BindView(R.id.et_create_edit_ip_three)
    EditText etIpThree;
    @BindView(R.id.et_create_edit_ip_four)
    EditText etIpFour;
    @BindView(R.id.ll_create_edit_ip_input)
    LinearLayout llIpInput;
    @BindView(R.id.tv_create_edit_ip_type)
    TextView tvIpType;
    @BindView(R.id.ll_create_edit_ip_type)
    LinearLayout llIpType;
    @BindView(R.id.tv_create_edit_ip_save_btn)
    TextView tvIpSaveBtn;

    /**
     * Starts at TYPE_ADD, so initData reads editingInfo only when the intent asks for a different
     * mode.
     */
    int type = 0;
    IPListInfo editingInfo;
    /**
     * Every printer stored under "ip_list_" + source; it is always written back as a whole list.
     */
    ArrayList<IPListInfo> ipList;
    String source;
    SharedPreferences prefs;
    Gson gson;
    Dialog typeDialog;
    ListView typeListView;
    CheckSelectAdapter typeAdapter;

    /**
     * The width dialog's adapter wraps this same list, so check marks persist from one opening of
     * the dialog to the next.
     */
    List<CheckBean> typeOptions = new ArrayList<>();
    /**
     * Width picked in the dialog but not yet confirmed; tvIpType holds the confirmed width that
     * save stores.
     */
    String selectedType;

    /**
     * The address boxes in order, each with its own watcher at the same index.
     */
    EditText[] ipEdits = new EditText[4];
    TextChangeListen[] ipWatchers = new TextChangeListen[4];

    /**
     * Options start unchecked; initView checks the one that matches the type label.
     */
    private CheckBean createCheckBean(String text) {
        CheckBean bean = new CheckBean();
        bean.setText(text);
        bean.setChecked(false);
        return bean;
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getAppPreferences();
        gson = new Gson();

        // In add mode the condition is false and editingInfo stays null until save creates a new
        // entry.
        if (type != getIntent().getIntExtra("type", TYPE_ADD)) {
            type = getIntent().getIntExtra("type", TYPE_ADD);
            editingInfo = (IPListInfo) getIntent().getSerializableExtra("IpListInfo");
        }
        source = getIntent().getStringExtra("source");

        // The list for this source is kept as JSON; when the stored entry yields no list, an empty
        // one is used instead.
        ipList = gson.fromJson(prefs.getString("ip_list_" + source, ""), new TypeToken<ArrayList<IPListInfo>>() {
        }.getType());
        if (ipList == null)
            ipList = new ArrayList<>();

        // Cleared first so that running initData again does not add the two widths twice.
        typeOptions.clear();
        typeOptions.add(createCheckBean("58mm"));
        typeOptions.add(createCheckBean("80mm"));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_print_setting_create_edit_ip);
        ButterKnife.bind(this);

        //初始化标题
        toolbar.setTitleText(type == TYPE_EDIT ? "编辑网口打印" : "新建网口打印");
        // The delete menu text is set only when editing, so only an existing entry offers
        // deletion.
        toolbar.setMenuText(type == TYPE_EDIT ? "删除" : "");
        toolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showDeleteDialog();
            }
        });
        if (type == TYPE_EDIT) {
            //初始化内容
            etIpName.setText(editingInfo.getName());
            String[] ipAddress = editingInfo.getAddress().split("\\.");
            etIpOne.setText(ipAddress[0]);
            etIpTwo.setText(ipAddress[1]);
            etIpThree.setText(ipAddress[2]);
            etIpFour.setText(ipAddress[3]);
            tvIpType.setText(editingInfo.getPrintType());
        }
        ipEdits[0] = etIpOne;
        ipEdits[1] = etIpTwo;
        ipEdits[2] = etIpThree;
        ipEdits[3] = etIpFour;
        // Watchers are attached after the edit-mode prefill, so filling the boxes does not trigger
        // their focus jumps.
        for (int i = 0; i < 4; i++) {
            ipWatchers[i] = new TextChangeListen(ipEdits[i]);
            ipEdits[i].addTextChangedListener(ipWatchers[i]);
        }
        // Pre-checks the width already on the label and seeds selectedType with it, so the dialog
        // opens showing the current choice.
        for (CheckBean bean : typeOptions) {
            if (bean.getText().equals(tvIpType.getText().toString().trim())) {
                bean.setChecked(true);
                selectedType = bean.getText();
            }
        }
    }

    private void save() {
        String ipPrinter = etIpName.getText().toString().trim();
        String ipOne = etIpOne.getText().toString().trim();
        String ipTwo = etIpTwo.getText().toString().trim();
        String ipThree = etIpThree.getText().toString().trim();
        String ipFour = etIpFour.getText().toString().trim();
        String printType = tvIpType.getText().toString().trim();
        String ip = ipOne + "." + ipTwo + "." + ipThree + "." + ipFour;
        if (StringUtils.isEmpty(ipPrinter)) {
            UIUtils.showToastSafe("请输入网口打印名称");
            return;
        }
        if (StringUtils.isEmpty(ipOne) || StringUtils.isEmpty(ipTwo) || StringUtils.isEmpty(ipThree) || StringUtils.isEmpty(ipFour)) {
            UIUtils.showToastSafe("请输入正确的IP地址");
            return;
        }
        // A new entry is refused when any stored printer for this source already has the same
        // address.
        if (type == TYPE_ADD) {
            for (IPListInfo info : ipList) {
                if (ip.equals(info.getAddress())) {
                    UIUtils.showToastSafe("当前打印机已存在");
                    return;
                }
            }
            editingInfo = new IPListInfo();
            editingInfo.setName(ipPrinter);
            editingInfo.setAddress(ip);
            editingInfo.setPrintType(printType);
            // Ids come from a counter kept under one key for all sources: with a stored counter of
            // 3 the new entry gets id 4, and 4 is written back.
            editingInfo.setId(prefs.getInt("ip_printer_num", 0) + 1);
            editingInfo.setSource(source);
            ipList.add(editingInfo);
            prefs.edit().putInt("ip_printer_num", editingInfo.getId()).apply();
        } else { // edit
            // When editing, the address clash check skips the entry being edited, so saving it
            // with its old address is allowed.
            for (int i = 0; i < ipList.size(); i++) {
                if (ipList.get(i).getId() != editingInfo.getId()) {
                    if (ip.equals(ipList.get(i).getAddress())) {
                        UIUtils.showToastSafe("当前打印机已存在");
                        return;
                    }
                }
            }
            // Updates the stored copy whose id matches, rather than editingInfo itself, because
            // ipList holds its own deserialised objects.
            for (int i = 0; i < ipList.size(); i++) {
                if (ipList.get(i).getId() == editingInfo.getId()) {
                    ipList.get(i).setName(ipPrinter);
                    ipList.get(i).setAddress(ip);
                    ipList.get(i).setPrintType(printType);
                    break;
                }
            }
        }
        // The whole list is serialised and saved under the source's key, replacing the previous
        // JSON.
        String ipLabellist = gson.toJson(ipList);
        prefs.edit().putString("ip_list_" + source, ipLabellist).apply();
        setResult(RESULT_OK);
        finish();
    }

    private void showDeleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delete_shop);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_content.setText("确定删除该打印机吗？");
        View bt_cancel = window.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View bt_confirm = window.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Every entry with the edited id is removed; i is stepped back after each removal
                // so the element that shifts into slot i is checked too.
                for (int i = 0; i < ipList.size(); i++) {
                    if (ipList.get(i).getId() == editingInfo.getId()) {
                        ipList.remove(i);
                        i--;
                    }
                }
                String ipLabellist = gson.toJson(ipList);
                prefs.edit().putString("ip_list_" + source, ipLabellist).apply();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.ll_create_edit_ip_input, R.id.ll_create_edit_ip_type, R.id.tv_create_edit_ip_save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_create_edit_ip_type:
                showTypeDialog();
                break;
            // The type dialog's buttons use this activity as their listener, so their clicks
            // arrive here too. Cancel puts the pending choice and the check marks back to the type
            // label's, and confirm writes the pending choice to the label.
            case R.id.tv_exit:
                // Dismissed first, then the pending choice is reset from the label.
                typeDialog.dismiss();
                selectedType = tvIpType.getText().toString().trim();
                for (CheckBean bean : typeOptions)
                    bean.setChecked(bean.getText().equals(selectedType));
                break;
            case R.id.tv_confirm:
                typeDialog.dismiss();
                tvIpType.setText(selectedType);
                break;
            case R.id.tv_create_edit_ip_save_btn:
                save();
                break;
        }
    }

    /**
     * Returns early while the dialog is open, so a second tap does not stack another dialog.
     */
    private void showTypeDialog() {
        if (typeDialog != null && typeDialog.isShowing())
            return;
        View dialogview = View.inflate(this, R.layout.dialog_select_diliveryman, null);
        typeListView = (ListView) dialogview.findViewById(R.id.lv_diliveryman);
        TextView tv_exit = (TextView) dialogview.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        TextView tv_dialog_name = (TextView) dialogview.findViewById(R.id.tv_dialog_name);
        tv_dialog_name.setText("选择打印机规格");

        // A new view, adapter and dialog are built on each opening; only typeOptions and
        // selectedType carry over.
        typeAdapter = new CheckSelectAdapter(IpSetActivity.this, typeOptions);
        ViewGroup.LayoutParams params = typeListView.getLayoutParams();
        // The list height is fixed at 120dp regardless of how many options it holds.
        params.height = UIUtils.dip2px(120);
        typeListView.setLayoutParams(params);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Belongs to this opening's listener, so it starts at -1 again each time the dialog is
            // built.
            int selectedPosition = -1;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Unchecks every option before checking the tapped one, so exactly one stays
                // checked; the label changes only on confirm.
                for (CheckBean bean : typeOptions)
                    bean.setChecked(false);
                if (selectedPosition == -1) {
                    typeOptions.get(position).setChecked(true);
                    selectedType = typeOptions.get(position).getText();
                    selectedPosition = position;
                } else {
                    for (CheckBean bean : typeOptions)
                        bean.setChecked(false);
                    typeOptions.get(position).setChecked(true);
                    selectedType = typeOptions.get(position).getText();
                    selectedPosition = position;
                }
                // Redraws the rows so the moved check mark shows.
                typeAdapter.notifyDataSetChanged();
            }
        });

        typeDialog = DialogUtils.BottonDialog(this, dialogview);
        typeDialog.show();
    }

    /**
     * Watches one address box and drives focus between the four boxes; setText inside
     * afterTextChanged runs afterTextChanged again with the new text.
     */
    public class TextChangeListen implements TextWatcher {
        private EditText editText;

        private TextChangeListen(EditText IP_Edit) {
            this.editText = IP_Edit;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A leading dot turns the box into "0" and moves to the next box; in the last box the
            // cursor goes after the 0.
            if (editable.toString().startsWith(".")) {
                editText.setText("0");
                if (editText == etIpOne) {
                    etIpTwo.requestFocus();
                }
                if (editText == etIpTwo) {
                    etIpThree.requestFocus();
                }
                if (editText == etIpThree) {
                    etIpFour.requestFocus();
                }
                if (editText == etIpFour) {
                    etIpFour.setSelection(1);
                }
            } else if (editable.toString().contains(".")) {
                // A dot typed after digits is stripped, e.g. "19." becomes "19", and focus moves
                // to the next box, so typing a dot ends a part.
                editText.setText(editable.toString().replace(".", ""));
                if (editText == etIpOne) {
                    etIpTwo.requestFocus();
                }
                if (editText == etIpTwo) {
                    etIpThree.requestFocus();
                }
                if (editText == etIpThree) {
                    etIpFour.requestFocus();
                }
            } else if (editable.length() == 3) {
                // Three digits complete a part: a value up to 255 moves focus on, while e.g. "300"
                // becomes "255", whose rerun then moves focus on.
                int num = Integer.parseInt(editable.toString());
                if (num <= 255) {
                    if (editText == etIpOne) {
                        etIpTwo.requestFocus();
                    }
                    if (editText == etIpTwo) {
                        etIpThree.requestFocus();
                    }
                    if (editText == etIpThree) {
                        etIpFour.requestFocus();
                    }
                } else {
                    // In the last box nothing moves focus, so the cursor is placed after the three
                    // digits of 255.
                    editText.setText(String.valueOf(255));
                    if (editText == etIpFour) {
                        etIpFour.setSelection(3);
                    }
                }
            } else if (editable.length() == 0) {
                // Emptying a box, for example by backspacing, returns focus to the previous box
                // with the cursor at its end; the first box has no previous one.
                if (editText == etIpTwo) {
                    etIpOne.requestFocus();
                    etIpOne.setSelection(etIpOne.getText().length());
                }
                if (editText == etIpThree) {
                    etIpTwo.requestFocus();
                    etIpTwo.setSelection(etIpTwo.getText().length());
                }
                if (editText == etIpFour) {
                    etIpThree.requestFocus();
                    etIpThree.setSelection(etIpThree.getText().length());
                }
            }
        }
    }
}
