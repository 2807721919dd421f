package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.utils.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 城市
 */

public class CityRecyclerAdapter extends RecyclerView.Adapter {

    Context mContext;
    List<AddressInfo> citylist;
    boolean isSearch;
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    private CityItemClickListener mCityItemClickListener;

    public interface CityItemClickListener {
        void itemClick(AddressInfo cityInfo);

        void smsClick(String number);

        void telClick(String tel, String phone);

        void itemLongClick(AddressInfo cityInfo);
    }

    public void setContext(Context context, CityItemClickListener mCityItemClickListener) {
        this.mContext = context;
        this.mCityItemClickListener = mCityItemClickListener;
    }

    /**
     * Builds the letter index: for each row whose initial differs from the previous row's, maps
     * that letter to the row index, e.g. A,A,B gives A→0, B→2. The list is assumed sorted by
     * pinyin.
     */
    public CityRecyclerAdapter(List<AddressInfo> citylist) {
        MyLog.i("CityRecyclerAdapter", "citylist.size = " + citylist.size());
        this.citylist = citylist;
        alphaIndexer = new HashMap<>();
        sections = new String[citylist.size()];
        for (int i = 0; i < citylist.size(); i++) {
            String previousStr;
            String currentStr = getAlpha(citylist.get(i).getPinYin());
            if (i - 1 >= 0) {
                previousStr = getAlpha(citylist.get(i - 1).getPinYin());
            } else {
                previousStr = " ";
            }
            if (!previousStr.equals(currentStr)) {
                String name = getAlpha(citylist.get(i).getPinYin());
                alphaIndexer.put(name, i);
                // sections holds a letter only at the first row of each group and null elsewhere.
                sections[i] = name;
            }
        }
    }

    /**
     * This constructor does not build alphaIndexer, so getalphaIndexer throws if used with it.
     */
    public CityRecyclerAdapter(List<AddressInfo> citylist, boolean isSearch) {
        this.citylist = citylist;
        this.isSearch = isSearch;
        MyLog.i("CityRecyclerAdapter", "citylist.size = " + citylist.size() + " isSearch = " + isSearch);
    }

    @Override
    public int getItemCount() {
        return citylist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text2, null, false);
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSearch) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.setViewDatas(citylist.get(position), position);
        } else {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.setViewDatas(citylist.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so holders are not shared between positions.
        return position;
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView text_tv, alpha_tv, company_tv;
        ImageView sms_iv, tel_iv, interview_iv;

        int viewType;

        public TextViewHolder(View itemView, int viewtype) {
            super(itemView);
            viewType = viewtype;
            text_tv = (TextView) itemView.findViewById(R.id.text_tv);
            alpha_tv = (TextView) itemView.findViewById(R.id.alpha_tv);
            company_tv = (TextView) itemView.findViewById(R.id.company_tv);
            sms_iv = (ImageView) itemView.findViewById(R.id.sms_iv);
            tel_iv = (ImageView) itemView.findViewById(R.id.tel_iv);
            interview_iv = (ImageView) itemView.findViewById(R.id.interview_iv);
        }

        public void setViewDatas(final AddressInfo cityInfo, int position) {
            if (cityInfo == null) return;
            text_tv.setText(citylist.get(position).getName());
            company_tv.setText(citylist.get(position).getDepartmentName());
            // Hides the interview icon when the flag is "N"; a null flag throws.
            if (cityInfo.getFlag().equals("N")) {
                interview_iv.setVisibility(View.INVISIBLE);
            } else {
                interview_iv.setVisibility(View.VISIBLE);
            }
            if (isSearch) {
                alpha_tv.setVisibility(View.GONE);
            } else {
                // The letter header shows only on the first row of each group, using the same rule
                // as the index built in the constructor.
                String currentStr = getAlpha(citylist.get(position).getPinYin());
                String previousStr;
                if (position - 1 >= 0) {
                    previousStr = getAlpha(citylist.get(position - 1).getPinYin());
                } else {
                    previousStr = " ";
                }
                if (!previousStr.equals(currentStr)) {
                    alpha_tv.setVisibility(View.VISIBLE);
                    alpha_tv.setText(currentStr);
                } else {
                    alpha_tv.setVisibility(View.GONE);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCityItemClickListener.itemClick(cityInfo);
                }
            });
            sms_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCityItemClickListener.smsClick(cityInfo.getPhone());
                }
            });
            tel_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCityItemClickListener.telClick(cityInfo.getTel(), cityInfo.getPhone());
                }
            });

            // Returning true keeps the normal click from running after a long press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCityItemClickListener.itemLongClick(cityInfo);
                    return true;
                }
            });

        }

    }

    /**
     * Returns the upper-case first letter of the trimmed string, or "#" for null, blank or
     * non-Latin first characters, e.g. "beijing" gives "B".
     */
    private String getAlpha(String str) {
        String sortStr;
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            sortStr = (c + "").toUpperCase();
        } else {
            sortStr = "#";
        }

        return sortStr;
    }

    /**
     * Returns null when no row starts with the given letter.
     */
    public Integer getalphaIndexer(String s) {
        return alphaIndexer.get(s);
    }

    public AddressInfo getItem(int position) {
        return citylist.get(position);
    }
}
