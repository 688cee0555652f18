package app.teltatia.telebang.dsafasfd.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel that the app's screens get from their ViewModelProvider.
 */
public class SharedViewModel extends ViewModel {
}
