// Stand-in for the data binding runtime (not served by any registry): the binder mapper of its adapters library,
// which has no layouts of its own.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
