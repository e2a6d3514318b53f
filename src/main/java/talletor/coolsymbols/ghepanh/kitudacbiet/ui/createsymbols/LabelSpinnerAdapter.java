/*
 * Feeds a spinner with category names, one text row per name, and shows a Vietnamese label for
 * each known English name when the device language matches. getView inflates a row or reuses one,
 * finds its label through a cached holder, and replaces a known name before setting the text.
 * Unknown names, and every name under other languages, are shown exactly as given.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;
import java.util.Locale;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * BaseAdapter's drop-down view falls back to getView, so the closed spinner and its open list show
 * the same, possibly translated, text.
 */
public class LabelSpinnerAdapter extends BaseAdapter {
    /**
     * Kept by reference as passed in; null is allowed and makes getCount report zero rows.
     */
    private List<String> items;

    public LabelSpinnerAdapter(final Context context, final List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    /**
     * Every position yields null here and an id of 0 below, so row text comes only from items,
     * read inside getView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelSpinnerAdapter.ViewHolder holder;
        // A null convertView means no row is free for reuse, so one is inflated with attachToRoot
        // false: parent still supplies layout params and the spinner attaches the row itself. The
        // holder is stored as the row's tag so a reuse can reach the label without searching the
        // view tree again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_list_spinner, parent, false);
            holder = new LabelSpinnerAdapter.ViewHolder();

            holder.label =  convertView.findViewById(R.id.mTvContent);
            convertView.setTag(holder);
        } else {
            // Each row this method inflates is tagged before it is returned, so a reused row
            // carries its holder.
            holder = (LabelSpinnerAdapter.ViewHolder) convertView.getTag();
        }

        // Throws if items is null or position is out of range; getCount keeps the spinner's
        // requests within the list size.
        String stringItem = items.get(position);

        // Show Vietnamese category names when the device language is Vietnamese
        if (Locale.getDefault().getDisplayLanguage().equals("Tiếng Việt")) {
            // The language test compares a display name, not a language code, so it passes only
            // when getDisplayLanguage returns exactly that text for the default locale. The ifs
            // are not chained with else, so each name is tested against every key, but no
            // replacement text equals a later English key, so at most one replacement takes
            // effect; for example Cats becomes Mèo and then fails every remaining test.
            if (stringItem.equals("Angry")) {
                stringItem = "Giận dữ";
            }
            if (stringItem.equals("Confused")) {
                stringItem = "Bối rối";
            }
            if (stringItem.equals("Crazy")) {
                stringItem = "Điên loạn";
            }
            if (stringItem.equals("Excited")) {
                stringItem = "Kích thích";
            }
            if (stringItem.equals("Happy")) {
                stringItem = "Hạnh Phúc";
            }
            if (stringItem.equals("Hurt")) {
                stringItem = "Đau";
            }
            if (stringItem.equals("Love")) {
                stringItem = "Tình yêu";
            }
            if (stringItem.equals("Sad")) {
                stringItem = "Buồn rầu";
            }
            if (stringItem.equals("Scared")) {
                stringItem = "Sợ hãi";
            }
            if (stringItem.equals("Smug")) {
                stringItem = "Thể thao";
            }
            if (stringItem.equals("Surprised")) {
                stringItem = "Ngạc nhiên";
            }
            if (stringItem.equals("Worried")) {
                stringItem = "Lo lắng";
            }
            if (stringItem.equals("Shy")) {
                stringItem = "Lười biếng";
            }

            // Matching is exact and case-sensitive, so cats in lower case, or Cats with a trailing
            // space, stays in English.
            if (stringItem.equals("Bears")) {
                stringItem = "Gấu";
            }
            if (stringItem.equals("Birds")) {
                stringItem = "Chim";
            }
            if (stringItem.equals("Cats")) {
                stringItem = "Mèo";
            }
            if (stringItem.equals("Dogs")) {
                stringItem = "Chó";
            }
            if (stringItem.equals("Fish and Sea Creatures")) {
                stringItem = "Cá và sinh vật biển" ;
            }
            if (stringItem.equals("Monkeys")) {
                stringItem = "Khỉ";
            }
            if (stringItem.equals("Pigs")) {
                stringItem = "Lợn";
            }
            if (stringItem.equals("Rabbits")) {
                stringItem = "Thỏ";
            }
            if (stringItem.equals("Other Animals")) {
                stringItem = "Những con thú khác";
            }
            if (stringItem.equals("Apologizing")) {
                stringItem = "Xin lỗi";
            }
            if (stringItem.equals("Crying")) {
                stringItem = "Khóc";
            }
            if (stringItem.equals("Dancing")) {
                stringItem = "Khiêu vũ";
            }
            if (stringItem.equals("Giving Up")) {
                stringItem = "Từ bỏ";
            }
            if (stringItem.equals("Hiding")) {
                stringItem = "Ẩn hiện";
            }
            if (stringItem.equals("Hugging")) {
                stringItem = "Ôm";
            }

            if (stringItem.equals("Kissing")) {
                stringItem = "Hôn";
            }
            if (stringItem.equals("Laughing")) {
                stringItem = "Cười";
            }
            if (stringItem.equals("Music")) {
                stringItem = "Âm nhạc";
            }
            if (stringItem.equals("Running")) {
                stringItem = "Chạy bộ";
            }
            if (stringItem.equals("Sleeping")) {
                stringItem = "Ngủ";
            }
            if (stringItem.equals("Thinking")) {
                stringItem = "Suy nghĩ";
            }
            if (stringItem.equals("Waving")) {
                stringItem = "Vẫy chào";
            }
            if (stringItem.equals("Winking")) {
                stringItem = "Nháy mắt";
            }
            if (stringItem.equals("Writing")) {
                stringItem = "Viết";
            }
            if (stringItem.equals("Other Actions")) {
                stringItem = "Hoạt động khác";
            }
            if (stringItem.equals("Characters")) {
                stringItem = "Nhân vật";
            }
            if (stringItem.equals("Clouds")) {
                stringItem = "Mây";
            }
            if (stringItem.equals("Dead")) {
                stringItem = "Hy sinh";
            }
            if (stringItem.equals("Evil")) {
                stringItem = "Tà ác";
            }
            if (stringItem.equals("Food & Drink")) {
                stringItem = "Đồ ăn thức uống";
            }
            if (stringItem.equals("Friends")) {
                stringItem = "Bạn bè";
            }
            if (stringItem.equals("Holidays")) {
                stringItem = "Kỳ nghỉ";
            }
            if (stringItem.equals("Meh")) {
                stringItem = "Tháng năm";
            }
            if (stringItem.equals("Mustaches")) {
                stringItem = "Mùi vị";
            }
            if (stringItem.equals("Random")) {
                stringItem = "Xổ số";
            }
            if (stringItem.equals("WTF")) {
                stringItem = "WTF";
            }
            if (stringItem.equals("Others")) {
                stringItem = "Khác";
            }
        }

        // Only the displayed text changes; items still holds the English names.
        holder.label.setText(stringItem);
        return convertView;
    }

    /**
     * Caches the row's label so reused rows skip findViewById; there is one holder per inflated
     * row.
     */
    private class ViewHolder {
        AppCompatTextView label;
    }

    /**
     * Set once in the constructor from the given context and used to inflate every new row.
     */
    private LayoutInflater inflater;
}
