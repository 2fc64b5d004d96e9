package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.model.GameModel;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * 原始数据：从 assets/rawdata 下的 JSON 数组读入，按 id 查找
 */
abstract class RawDataMgr<T> {
    private final Map<Integer, T> data = new HashMap<Integer, T>();

    RawDataMgr(String file, Class<T> type) {
        try {
            Reader in = new InputStreamReader(GameMain.getInstance().getActivity().getAssets().open("rawdata/" + file), "UTF-8");
            // Because T is erased at runtime, Array.newInstance(type, 0).getClass() yields the
            // concrete array class, for example EquipmentRaw[].class, for Gson to target.
            Object[] items = (Object[]) GameModel.getGson().fromJson(in, Array.newInstance(type, 0).getClass());
            in.close();
            for (Object item : items) {
                // A later element with the same id overwrites an earlier one. idOf runs inside
                // this constructor, before subclass fields are initialised.
                data.put(idOf(type.cast(item)), type.cast(item));
            }
        } catch (Exception e) {
            // Wraps any read or parse failure with its path, such as "rawdata/general.json", so
            // the failing file shows in the exception.
            throw new IllegalStateException("rawdata/" + file, e);
        }
    }

    abstract int idOf(T item);

    /** 该 id 的数据，没有时为 null */
    public T getData(int id) {
        return data.get(id);
    }
}
