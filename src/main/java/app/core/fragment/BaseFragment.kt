/*
 * Base for fragments that supply only a layout and a presenter. onCreateView inflates the layout,
 * and once the platform reports the view created, the parameterless hook runs for subclass setup.
 */
package app.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A fragment that inflates layoutId and then calls onViewCreated(). */
abstract class BaseFragment : Fragment() {

  @get:LayoutRes
  abstract val layoutId: Int

  abstract val presenter: Any

  abstract fun onViewCreated()

  /**
   * attachToRoot is false because the fragment manager adds the returned view to the container
   * itself.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(layoutId, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onViewCreated()
  }
}
