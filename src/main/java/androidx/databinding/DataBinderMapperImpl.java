package androidx.databinding;

/**
 * Loaded by DataBindingUtil under this exact name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galsavia.common.DataBinderMapperImpl());
  }
}
