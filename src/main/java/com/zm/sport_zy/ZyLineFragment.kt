/*
 * Drives a cascading province, city and county picker that ends in a paged list of charge
 * stations, with a button on each row that copies its address. Clicks and the initial load ask the
 * view model for a list, and each LiveData observer either takes the first option at once or shows
 * a bottom wheel dialog, then requests the next level down. While autoSelect is true, one province
 * pick ripples through city and county to a station load with no dialogs. Station pages either
 * replace or extend the adapter's data, depending on pageCounter.
 */
package com.zm.sport_zy

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.mediamain.android.loadmore.CustomLoadMoreView
import com.mediamain.android.wheel.AreaWheelAdapter
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.util.LogUtils
import com.zm.sport_zy.adapter.XlybHomeAdapter
import com.zm.sport_zy.bean.CgjCityEntity
import com.zm.sport_zy.bean.XlybAreaEntity
import com.zm.sport_zy.bean.XlybChargeStationEntity
import com.zm.sport_zy.contrarywind.view.WheelView
import com.zm.sport_zy.modle.XlybViewModel

import configs.Constants

import utils.ResUtils

@Route(path = "/hw_run/myc/line")
class ZyLineFragment: BaseFragment() {

    /**
     * Created in initViews, so initViews must run before createObserver and loadInitialData, or
     * those calls hit an uninitialized lateinit.
     */
    private lateinit var viewModel: XlybViewModel
    private val xlybHomeAdapter by lazy { XlybHomeAdapter() }
    /**
     * The three labels show the chosen province, city and county; the city label's click reads the
     * province label's text as its query.
     */
    private var pickView1: AppCompatTextView? = null
    private var pickView2: AppCompatTextView? = null
    private var pickView3: AppCompatTextView? = null
    private var backLayout: LinearLayout? = null
    /**
     * The current selection; choosing a higher level blanks every lower one so a stale city or
     * county is never sent with a new province.
     */
    private var mprovinceName = ""
    private var mcityName = ""
    private var mcountyName = ""
    /**
     * Nothing in this class changes it, so every load triggered by a county choice requests page
     * 1.
     */
    private var pageNumber = 1
    private var selectedName = ""
    /**
     * True means showAreaDialog takes the first option without asking; picker clicks set it false,
     * and confirming a dialog sets it back to true so lower levels fill in automatically.
     */
    private var autoSelect = true
    private val pageCounter = PageCounter()

    companion object {
        fun newInstance(): ZyLineFragment {
            return ZyLineFragment()
        }

        const val TAG = "ZyRunFragment"
    }

    /**
     * Logs the temperature from each city entity the view model publishes; it changes no state
     * here.
     */
    object TemperatureObserver : Observer<CgjCityEntity> {
        override fun onChanged(entity: CgjCityEntity){
            LogUtils.debug(TAG, "当前温度=" + entity.temp)
        }
    }

    /**
     * Holds the page the next load-more request asks for, advanced once per received batch.
     */
    class PageCounter {
        var page = 1

        fun isFirstPage() = page == 1

        fun nextPage() {
            page++
        }

        fun reset() {
            page = 1
        }
    }

    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Views and the view model come first, then observers, so the first province list is not
     * emitted before anything is observing it.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.let { initViews(it) }
        createObserver()
        loadInitialData()
    }

    private fun loadInitialData() {
        viewModel.loadProvinceList()
        viewModel.getCityName(requireContext())
    }

    private fun initLoadMore() {
        // Load-more asks for pageCounter.page, which the station observer has already advanced
        // past the batch just shown.
        xlybHomeAdapter.loadMoreModule?.setOnLoadMoreListener { viewModel.loadChargeStations(mprovinceName, mcityName, mcountyName, pageCounter.page) }
        xlybHomeAdapter.loadMoreModule?.isEnableLoadMore = true
        xlybHomeAdapter.loadMoreModule?.isAutoLoadMore = true
        // 第一次没有填充满屏幕，上拉是否进行自动加载更多
        xlybHomeAdapter.loadMoreModule?.isEnableLoadMoreIfNotFullPage = true
        xlybHomeAdapter.loadMoreModule?.loadMoreView = CustomLoadMoreView()
    }

    private fun initViews(view: View) {
        viewModel = XlybViewModel()
        pickView1 = view.findViewById(R.id.tv_pick1)
        backLayout = view.findViewById(R.id.ll_back)
        pickView1?.setOnClickListener {
            autoSelect = false
            viewModel.loadProvinceList()
        }
        pickView2 = view.findViewById(R.id.tv_pick2)
        pickView2?.setOnClickListener {
            autoSelect = false
            viewModel.loadCityList(pickView1?.text.toString())
        }
        pickView3 = view.findViewById(R.id.tv_pick3)
        pickView3?.setOnClickListener {
            autoSelect = false
            viewModel.loadCountyList(pickView2?.text.toString())
        }
        backLayout?.setOnClickListener {
            router.back()
        }
        view.findViewById<RecyclerView>(R.id.rv_home).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ZyLineFragment.context)
            adapter = xlybHomeAdapter
        }
        xlybHomeAdapter.addChildClickViewIds(R.id.tv_copy)
        initLoadMore()
        xlybHomeAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_copy) {
                // The clipboard text is the station's address, or its name when the address is
                // null or empty.
                val cmb = BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (xlybHomeAdapter.data[position].cdz_addr.isNullOrEmpty()) {
                    cmb.setPrimaryClip(ClipData.newPlainText(Constants.PACKAGE_NAME, xlybHomeAdapter.data[position].cdz_name))
                } else {
                    cmb.setPrimaryClip(ClipData.newPlainText(Constants.PACKAGE_NAME, xlybHomeAdapter.data[position].cdz_addr))
                }
                toast("复制成功")
            }
        }
    }

    private fun showAreaDialog(
        optionsItems: List<XlybAreaEntity>,
        callback: (String) -> Unit = {}
    ) {
        // optionsItems must hold at least one entry, since its first item is read before any
        // choice is made; this also pre-sets the value that submit uses if the wheel is never
        // moved.
        selectedName = optionsItems[0].name
        // 自动选择时直接使用第一项，不弹出选择框
        if (autoSelect) {
            callback(selectedName)
            return
        }
        val dialog = Dialog(context, R.style.DialogBottomStyle)
        @SuppressLint("InflateParams") val view = LayoutInflater.from(context)
            .inflate(R.layout.xlyb_dialog_area, null)
        dialog.setContentView(view)
        val window = dialog.window!!
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        // Cancel only dismisses, so autoSelect stays false and the selection is left unchanged.
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener(DismissClickListener(dialog))
        // Resetting autoSelect before the callback lets the levels below this one pick their first
        // option without a dialog.
        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            autoSelect = true
            callback(selectedName)
            dialog.dismiss()
        }
        val wheelview = view.findViewById<WheelView>(R.id.wheelview)
        wheelview.setCyclic(false)
        wheelview.setAdapter(AreaWheelAdapter(optionsItems))
        wheelview.setIsOptions(true)
        // The listener's index points into optionsItems, which is the same list the wheel adapter
        // shows.
        wheelview.setOnItemSelectedListener {
            selectedName = optionsItems[it].name
        }
        wheelview.setCurrentItem(0)
        dialog.show()
    }

    private fun createObserver() {
        viewModel.getProvinceListData().observe(this) {
            showAreaDialog(it) { content ->
                mprovinceName = content
                pickView1?.text = mprovinceName
                mcityName = ""
                pickView2?.text = mcityName
                mcountyName = ""
                pickView3?.text = mcountyName
                viewModel.loadCityList(mprovinceName)
            }

        }
        viewModel.getCityList().observe(this) {
            showAreaDialog(it) { content ->
                mcityName = content
                pickView2?.text = mcityName
                mcountyName = ""
                pickView3?.text = mcountyName
                viewModel.loadCountyList(content)
            }
        }
        viewModel.getCountyList().observe(this) {
            // A new county choice starts the list again, so the next station batch replaces the
            // old rows instead of being added to them.
            pageCounter.reset()
            // An empty county list skips the county dialog and loads stations for the province and
            // city alone, with mcountyName already blanked.
            if (it.isNullOrEmpty()) {
                viewModel.loadChargeStations(mprovinceName, mcityName, mcountyName, pageNumber)
            } else {
                showAreaDialog(it) { content ->
                    mcountyName = content
                    pickView3?.text = content
                    viewModel.loadChargeStations(mprovinceName, mcityName, mcountyName, pageNumber)
                }
            }
        }
        viewModel.getChargeStationList().observe(this) {
            // Example: after a reset, page is 1, so the batch replaces the data and page becomes
            // 2; load-more then requests page 2 and its batch is appended.
            if (pageCounter.isFirstPage()) {
                xlybHomeAdapter.setNewData(it as MutableList<XlybChargeStationEntity>)
            } else {
                xlybHomeAdapter.addData(it)
            }
            // A batch with fewer than 10 rows is treated as the last page, so loading more stops;
            // a full batch keeps it enabled.
            if (it.size < 10) {
                xlybHomeAdapter.loadMoreModule?.loadMoreEnd()
            } else {
                xlybHomeAdapter.loadMoreModule?.loadMoreComplete()
            }
            pageCounter.nextPage()
        }
        viewModel.getCityEntity().observe(this, TemperatureObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout id is looked up by its name at runtime through ResUtils rather than through a
        // generated R constant.
        return inflater.inflate(
            ResUtils.getLayoutRes(context, "hw_line_fragment"), container, false
        )
    }
}
