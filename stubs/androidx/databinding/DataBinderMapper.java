// Stand-in for the data binding runtime (androidx.databinding, not served by any registry): the base of the
// generated binder mappers; a mapper lists the mappers of the libraries it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
