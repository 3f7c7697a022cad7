package com.tj.memo.lock.app

import org.koin.core.module.Module

/** The view models and what they are built from. */
val appModules: List<Module> = listOf()
