package androidx.databinding;

/**
 * DataBindingUtil loads this class by name; the data binding compiler generates it per app. It merges the app's
 * mapper, which brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selreren.totem.DataBinderMapperImpl());
  }
}
