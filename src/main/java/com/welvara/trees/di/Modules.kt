/*
 * Registers every screen view model with Koin so screens can obtain them by injection. Each lambda
 * runs only when its view model is requested, and its get() resolves the single constructor
 * argument by type from the loaded modules.
 */
package com.welvara.trees.di

import com.welvara.trees.viewmodel.ChatViewModel
import com.welvara.trees.viewmodel.DividendViewModel
import com.welvara.trees.viewmodel.DonorsViewModel
import com.welvara.trees.viewmodel.FireViewModel
import com.welvara.trees.viewmodel.ForestLeaderboardViewModel
import com.welvara.trees.viewmodel.HomeViewModel
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.InviteViewModel
import com.welvara.trees.viewmodel.KingdomLeaderboardViewModel
import com.welvara.trees.viewmodel.ListingPoolFragmentViewModel
import com.welvara.trees.viewmodel.MarketHistoryViewModel
import com.welvara.trees.viewmodel.MarketViewModel
import com.welvara.trees.viewmodel.MyMarketHistoryViewModel
import com.welvara.trees.viewmodel.MySalesViewModel
import com.welvara.trees.viewmodel.ReferralViewModel
import com.welvara.trees.viewmodel.TimeViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.welvara.trees.viewmodel.WalletViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The viewModel DSL builds instances through Android's ViewModelProvider, so a screen keeps one
 * instance across configuration changes.
 */
val appModule = module {
    // If no definition matches the parameter type that get() infers, the failure appears at
    // runtime on first request, not at compile time.
    viewModel { UserViewModel(get()) }
    viewModel { TimeViewModel(get()) }
    viewModel { InfoViewModel(get()) }
    viewModel { InviteViewModel(get()) }
    viewModel { WalletViewModel(get()) }
    viewModel { DividendViewModel(get()) }
    viewModel { ChatViewModel(get()) }
    viewModel { FireViewModel(get()) }
    viewModel { ReferralViewModel(get()) }
    viewModel { DonorsViewModel(get()) }
    viewModel { HomeViewModel(get()) }
    viewModel { KingdomLeaderboardViewModel(get()) }
    viewModel { MarketViewModel(get()) }
    viewModel { MarketHistoryViewModel(get()) }
    viewModel { MyMarketHistoryViewModel(get()) }
    viewModel { MySalesViewModel(get()) }
    viewModel { ForestLeaderboardViewModel(get()) }
    // Order here is irrelevant because resolution is lazy; a view model missing from this block
    // cannot be injected.
    viewModel { ListingPoolFragmentViewModel(get()) }
}
