/*
 * Lists notification ringtones for one of two sound settings and saves the choice. The list is
 * built once: entry 0 is the follow-system label and each later entry is a ringtone title read
 * from the RingtoneManager cursor, so list position p matches cursor row p − 1. ringType 80 ties
 * the list to AppState.followSystemSound and primaryLabel, and 81 ties it to
 * AppState.warningToneSound and secondaryLabel. A tap saves "name,position", updates the state and
 * label, redraws the check marks and plays the sound as a preview.
 */
package app.kitchen.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.kitchen.util.ListUtil;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;

import java.util.ArrayList;
import java.util.List;

public class RingtoneSelectAdapter extends BaseAdapter {

    private Context context;
    private int ringType;
    private ListView listView;
    private TextView primaryLabel;
    private TextView secondaryLabel;
    public List<String> ringNames;
    public RingtoneManager ringtoneManager;
    public Cursor ringCursor;
    /**
     * Set on every getView call, so it holds the holder of the row bound last, not of a chosen
     * row.
     */
    public RingtoneViewHolder currentHolder;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param ringType 铃声类型
     */
    public RingtoneSelectAdapter(Context context, int ringType, ListView listView, TextView primaryLabel, TextView secondaryLabel) {
        this.context = context;
        this.ringType = ringType;
        this.listView = listView;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;

        loadRingtones();

        listView.setOnItemClickListener(new RingtoneItemClickListener());
    }

    public void loadRingtones() {
        ringNames = new ArrayList<>();
        ringNames.add(context.getString(R.string.text_follow_system));

        ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        ringCursor = ringtoneManager.getCursor();
        // moveToFirst returns false on an empty cursor, so with no notification sounds the list
        // holds only the follow-system entry.
        if(ringCursor.moveToFirst()){
            //遍历音频管理器中的列表，取出列表中全部音频的名字
            do {
                String ringName = ringCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                ringNames.add(ringName);
            }while (ringCursor.moveToNext());
        }

        // The cursor is closed once the titles are copied; ringCursor keeps that closed cursor,
        // and onItemClick opens a fresh one to play a sound.
        ringCursor.close();

    }

    @Override
    public int getCount() {
        return ListUtil.isNotEmpty(ringNames) ? ringNames.size() : 0;
    }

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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_ring, null);
            currentHolder = new RingtoneViewHolder(convertView);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (RingtoneViewHolder) convertView.getTag();
        }

        currentHolder.nameView.setText(ringNames.get(position));
        // The check mark goes on the row whose position equals the saved index for this ring type.
        // For any ringType other than 80 or 81, the check view keeps whatever background the
        // layout or a recycled row gave it.
        if (ringType == 80) {
            if (AppState.followSystemSound == position) {
                currentHolder.checkView.setBackgroundResource(R.drawable.round_checked);
    } else {
                currentHolder.checkView.setBackgroundResource(R.drawable.round_common);
    }
        } else if (ringType == 81) {
            if (AppState.warningToneSound == position) {
                currentHolder.checkView.setBackgroundResource(R.drawable.round_checked);
            } else {
                currentHolder.checkView.setBackgroundResource(R.drawable.round_common);
            }
        }

        return convertView;
    }

    class RingtoneItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ringType == 80) {
                // Stored as the title, a comma and the list position, so position 3 with title T
                // is saved as "T,3".
                KitchenSettings.setRingSelect(ringNames.get(position) + "," + position);
                AppState.followSystemSound = position;
                primaryLabel.setText(ringNames.get(position));
            } else if (ringType == 81) {
                KitchenSettings.setRingSelectOrderChange(ringNames.get(position) + "," + position);
                AppState.warningToneSound = position;
                secondaryLabel.setText(ringNames.get(position));
            }

            notifyDataSetChanged();

            if (position > 0) {
                try{
                    RingtoneManager ringtoneManager = new RingtoneManager(context);
                    ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                    Cursor cursor = ringtoneManager.getCursor();
                    // The index is position minus one because entry 0 is the follow-system label.
                    // getCursor above must run first, since getRingtone(int) resolves the ringtone
                    // from that cursor, and the cursor is closed only after the Ringtone exists.
                    Ringtone rt=ringtoneManager.getRingtone(position -1);
                    cursor.close();
                    rt.play();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // Entry 0 previews the device's current default notification sound; nothing plays when
            // no default URI or Ringtone is found.
            if (position == 0) {
                //默认通知铃声的Uri
                Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                //获取铃声
                Ringtone ringtone = RingtoneManager.getRingtone(context, defaultRingtoneUri);
                //播放默认通知铃声
                if(ringtone != null && defaultRingtoneUri != null) {
                    ringtone.play();
                }
            }
        }
    }

    public class RingtoneViewHolder {
        TextView nameView;
        ImageView checkView;

        public RingtoneViewHolder(View rootView) {
            nameView = (TextView) rootView.findViewById(R.id.ring_name_tv);
            checkView = (ImageView) rootView.findViewById(R.id.ring_select_iv);
        }
    }
}
